package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.shape.IShapeKnowledgeInvoker;

/**
 * This class contains loaded knowledge.
 *
 */
public final class ShapeKnowledge
extends EngineObject
{
  /**
   * A single invoker is shared by every knowledge instance.
   */
  private static final IShapeKnowledgeInvoker iShapeKnowledgeInvoker = new IShapeKnowledgeInvoker();

  /**
   * Get the number of loaded models in the shape knowledge.
   * 
   * @return the model count
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final int getModelCount()
  throws IllegalStateException
  {
    return iShapeKnowledgeInvoker.getModelCount(this);
  }

  /**
   * Get the loaded model at specified index.
   * 
   * @param index the index of the model to get
   * @return the model at the specified index
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   * @throws LimitExceededException if the maximum number of objects has been exceeded
   */
  public final ShapeModel getModelAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException, 
    LimitExceededException
  {
    // Index checking and object creation are left to the invoker.
    return iShapeKnowledgeInvoker.getModelAt(this, index);
  }

  /**
   * Package-private, and this class has no public factory, so instances are created only inside
   * this package.
   */
  ShapeKnowledge(Engine engine, long nativeReference)
  throws 
    NullPointerException,
    IllegalArgumentException
  {
    super(engine, nativeReference);
  }
}

/*
 * Represents a recognized shape candidate: it reports the matched ShapeModel, two scores, and an
 * indexed list of ShapePrimitive results. Each value is fetched from the native object through one
 * shared invoker on every call.
 */
package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.shape.IShapeRecognizedInvoker;

public final class ShapeRecognized extends ShapeCandidate
{
  public final ShapeModel getModel() throws IllegalStateException, LimitExceededException
  {
    return iShapeRecognizedInvoker.getModel(this);
  }

  public final float getResemblanceScore() throws IllegalStateException
  {
    return iShapeRecognizedInvoker.getResemblanceScore(this);
  }

  public final float getNormalizedRecognitionScore() throws IllegalStateException
  {
    return iShapeRecognizedInvoker.getNormalizedRecognitionScore(this);
  }

  public final int getPrimitiveCount() throws IllegalStateException
  {
    return iShapeRecognizedInvoker.getPrimitiveCount(this);
  }

  /**
   * The result is typed as ShapePrimitive, so reading line endpoints requires a type check and a
   * cast to ShapeLine.
   */
  public final ShapePrimitive getPrimitiveAt(int index) throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException
  {
    return iShapeRecognizedInvoker.getPrimitiveAt(this, index);
  }

  private static final IShapeRecognizedInvoker iShapeRecognizedInvoker = new IShapeRecognizedInvoker();

  ShapeRecognized(Engine parent, long nativeReference) throws NullPointerException, IllegalArgumentException
  {
    super(parent, nativeReference);
  }
}

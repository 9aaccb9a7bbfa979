/*
 * Gives a read-only view of a native shape model's label, either as a Java String or encoded as
 * bytes in a caller-chosen Charset. Both calls go straight to the shared invoker and nothing is
 * cached.
 */
package com.evtatec.shape;

import com.evtatec.engine.Charset;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.internal.shape.IShapeModelInvoker;

public final class ShapeModel extends EngineObject
{
  public final String getLabel() throws IllegalStateException
  {
    return iShapeModelInvoker.getLabel(this);
  }

  public final byte[] getLabel(Charset charset) throws NullPointerException, IllegalStateException, InvalidObjectException
  {
    return iShapeModelInvoker.getLabel(this, charset);
  }

  private static final IShapeModelInvoker iShapeModelInvoker = new IShapeModelInvoker();

  ShapeModel(Engine parent, long nativeReference) throws NullPointerException, IllegalArgumentException
  {
    super(parent, nativeReference);
  }
}

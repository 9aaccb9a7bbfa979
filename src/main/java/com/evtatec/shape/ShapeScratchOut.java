/*
 * Represents a scratch-out candidate and lists the ink ranges it erases. Each range is read by
 * index from the native object and copied into a new ShapeInkRange holding the stroke, first point
 * and last point.
 */
package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.internal.shape.IShapeScratchOutInvoker;
import com.evtatec.internal.shape.voShapeInkRange;

public final class ShapeScratchOut extends ShapeCandidate
{
  public final int getErasedInkRangeCount() throws IllegalStateException
  {
    return iShapeScratchOutInvoker.getErasedInkRangeCount(this);
  }

  public final ShapeInkRange getErasedInkRangeAt(int index) throws IllegalStateException, IndexOutOfBoundsException
  {
    // Builds a new ShapeInkRange from the native struct on each call.
    voShapeInkRange inkRange = iShapeScratchOutInvoker.getErasedInkRangeAt(this, index);
    return new ShapeInkRange(
      inkRange.stroke.get(),
      inkRange.firstPoint.get(),
      inkRange.lastPoint.get());
  }

  private static final IShapeScratchOutInvoker iShapeScratchOutInvoker = new IShapeScratchOutInvoker();

  ShapeScratchOut(Engine parent, long nativeReference) throws NullPointerException, IllegalArgumentException
  {
    super(parent, nativeReference);
  }
}

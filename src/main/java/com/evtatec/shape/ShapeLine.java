/*
 * Wraps a native line primitive: create copies the two endpoints of a ShapeLineData into a native
 * voShapeLineData struct and asks Library.createObject for a new object of the line type. getData
 * and setData move the same four floats back and forth through the shared invoker. No coordinates
 * are cached in Java, so a ShapeLineData returned by getData is a detached copy.
 */
package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.shape.IShapeLineInvoker;
import com.evtatec.internal.shape.VO_SHAPE_T;
import com.evtatec.internal.shape.voShapeLineData;

public final class ShapeLine extends ShapePrimitive
{
  public static final ShapeLine create(Engine parent, ShapeLineData data) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException
  {
    // Both null checks run before any native allocation, so a bad argument throws before a native
    // object is requested.
    if(parent == null) throw new NullPointerException("invalid parent engine: null is not allowed");
    if(data == null) throw new NullPointerException("invalid data: null is not allowed");
    voShapeLineData value = new voShapeLineData();
    ShapePointData p1 = data.getP1();
    ShapePointData p2 = data.getP2();
    // ShapeLineData keeps p1 and p2 non-null, so these getX and getY calls cannot hit a null
    // point; each coordinate goes into its own struct field.
    value.p1.x.set(p1.getX());
    value.p1.y.set(p1.getY());
    value.p2.x.set(p2.getX());
    value.p2.y.set(p2.getY());
    return new ShapeLine(parent, Library.createObject(parent.getNativeReference(), VO_SHAPE_T.VO_ShapeLine.getValue(), new Pointer(value)));
  }

  public final ShapeLineData getData() throws IllegalStateException
  {
    voShapeLineData data = iShapeLineInvoker.getData(this);
    return new ShapeLineData(
      data.p1.x.get(),
      data.p1.y.get(),
      data.p2.x.get(),
      data.p2.y.get());
  }

  public final void setData(ShapeLineData data) throws IllegalStateException, NullPointerException
  {
    if(data == null) throw new NullPointerException("invalid data: null is not allowed");
    voShapeLineData value = new voShapeLineData();
    ShapePointData p1 = data.getP1();
    ShapePointData p2 = data.getP2();
    value.p1.x.set(p1.getX());
    value.p1.y.set(p1.getY());
    value.p2.x.set(p2.getX());
    value.p2.y.set(p2.getY());
    // All four coordinates are written together, so edits to a ShapeLineData taken from getData
    // have no effect on the line until it is passed back here.
    iShapeLineInvoker.setData(this, value);
  }

  private static final IShapeLineInvoker iShapeLineInvoker = new IShapeLineInvoker();

  ShapeLine(Engine parent, long nativeReference) throws NullPointerException, IllegalArgumentException
  {
    super(parent, nativeReference);
  }
}

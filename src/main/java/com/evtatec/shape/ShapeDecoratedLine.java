package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.shape.IShapeDecoratedLineInvoker;
import com.evtatec.internal.shape.VO_SHAPE_T;
import com.evtatec.internal.shape.voShapeDecoratedLineData;

/**
 * Ink drawing decorated line primitive.
 * <p>
 * Use this object in order to create special lines that have decorations at one or both ends.
 * </p>
 */
public final class ShapeDecoratedLine
  extends ShapePrimitive
{

  // -----------------------------------------------------------
  // Attributes
  // -----------------------------------------------------------
  
  private static final IShapeDecoratedLineInvoker iShapeDecoratedLineInvoker = new IShapeDecoratedLineInvoker();

  // -----------------------------------------------------------
  // Methods
  // -----------------------------------------------------------

  /**
   * Factory method to create a decorated line for ink drawing.
   * 
   * @param engine the parent engine
   * @param data the decorated line structure
   * 
   * @throws NullPointerException if <code>null</code> engine. <code>null</code>
   *           data
   * @throws IllegalStateException if engine has been closed
   * @throws LimitExceededException
   * @throws OutOfMemoryException if the Java virtual machine runs out of memory while creating
   *             resources for the engine
   */
  public static final ShapeDecoratedLine create(Engine engine, ShapeDecoratedLineData data)
      throws NullPointerException, IllegalStateException, LimitExceededException,
      OutOfMemoryException
  {
    // Engine and data are checked first, so no native struct is filled for a failing call.
    if (engine == null)
      throw new NullPointerException("invalid parent engine: null is not allowed");
    if (data == null)
      throw new NullPointerException("invalid data: null is not allowed");

    // The struct receives copies of the coordinates. Later changes to data do not reach the engine
    // object.
    voShapeDecoratedLineData dataPtr = new voShapeDecoratedLineData();
    
    final ShapeLineData line = data.getLine();
    final ShapePointData p1 = line.getP1();
    final ShapePointData p2 = line.getP2();
    // Decorations are non-null only if ShapeDecoratedLineData enforces it; getValue() below
    // dereferences them.
    final DecorationType p1Decoration = data.getP1Decoration();
    final DecorationType p2Decoration = data.getP2Decoration();
   
    // Point order matters: p1 pairs with p1Decoration and p2 with p2Decoration, both here and in
    // getData.
    dataPtr.line.p1.x.set(p1.getX());
    dataPtr.line.p1.y.set(p1.getY());
    dataPtr.line.p2.x.set(p2.getX());
    dataPtr.line.p2.y.set(p2.getY());
    dataPtr.p1Decoration.set(p1Decoration.getValue());
    dataPtr.p2Decoration.set(p2Decoration.getValue());

    // The native object is created from the filled struct; if creation throws, no wrapper exists.
    return new ShapeDecoratedLine(engine, Library.createObject(
      engine.getNativeReference(), VO_SHAPE_T.VO_ShapeDecoratedLine.getValue(),
      new Pointer(dataPtr)));
  }

  /**
   * Returns the decorated line geometry.
   * 
   * @throws IllegalStateException if this object has been invalidated
   */
  public final ShapeDecoratedLineData getData() throws IllegalStateException
  {
    // The engine fills a fresh struct. The data built from it is a detached snapshot until it is
    // passed to setData.
    final voShapeDecoratedLineData dataPtr = iShapeDecoratedLineInvoker.getData(this);
    
    // The arguments are p1 x, p1 y, p2 x, p2 y, then the p1 and p2 decorations. valueOf returns an
    // array, and its first element is used.
    return new ShapeDecoratedLineData(dataPtr.line.p1.x.get(), dataPtr.line.p1.y.get(),
        dataPtr.line.p2.x.get(), dataPtr.line.p2.y.get(),
        (DecorationType) TypeSafeEnum.valueOf(DecorationType.class, dataPtr.p1Decoration.get())[0],
        (DecorationType) TypeSafeEnum.valueOf(DecorationType.class, dataPtr.p2Decoration.get())[0]);
  }

  /**
   * Sets the decorated line geometry.
   * 
   * @param data the new decorated line structure
   * 
   * @throws IllegalStateException if this object has been invalidated
   * @throws NullPointerException if <code>null</code> data
   */
  public final void setData(ShapeDecoratedLineData data)
      throws IllegalStateException, NullPointerException
  {
    if (data == null)
      throw new NullPointerException("invalid data: null is not allowed");

    voShapeDecoratedLineData dataPtr = new voShapeDecoratedLineData();

    // This fills the same layout as create, so both paths send identical data to the engine.
    final ShapePointData p1 = data.getLine().getP1();
    final ShapePointData p2 = data.getLine().getP2();
    
    dataPtr.line.p1.x.set(p1.getX());
    dataPtr.line.p1.y.set(p1.getY());
    dataPtr.line.p2.x.set(p2.getX());
    dataPtr.line.p2.y.set(p2.getY());
    dataPtr.p1Decoration.set(data.getP1Decoration().getValue());
    dataPtr.p2Decoration.set(data.getP2Decoration().getValue());

    // The whole line and both decorations are replaced in one call.
    iShapeDecoratedLineInvoker.setData(this, dataPtr);
  }

  /**
   * Returns the last computed tangent stroke angle at the begining of this
   * decorated line.
   * 
   * @throws IllegalStateException if this object has been invalidated
   */
  public final float getP1TangentAngle() throws IllegalStateException
  {
    // The value is read from the engine; the method itself computes nothing.
    return iShapeDecoratedLineInvoker.getP1TangentAngle(this);
  }

  /**
   * Returns the last computed tangent stroke angle at the end of this
   * decorated line.
   * 
   * @throws IllegalStateException if this object has been invalidated
   */
  public final float getP2TangentAngle() throws IllegalStateException
  {
    return iShapeDecoratedLineInvoker.getP2TangentAngle(this);
  }

  // -----------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------

  ShapeDecoratedLine(Engine engine, long nativeReference) throws NullPointerException,
      IllegalArgumentException
  {
    // Package-private: outside code obtains instances only through create.
    super(engine, nativeReference);
  }

}

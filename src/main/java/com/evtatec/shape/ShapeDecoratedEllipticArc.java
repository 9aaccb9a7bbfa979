package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.shape.IShapeDecoratedEllipticArcInvoker;
import com.evtatec.internal.shape.VO_SHAPE_T;
import com.evtatec.internal.shape.voShapeDecoratedEllipticArcData;

/**
 * Ink drawing decorated elliptic arc primitive.
 * <p>
 * Use this object in order to create special elliptic arcs that have decorations at one or both
 * ends.
 * </p>
 */
public final class ShapeDecoratedEllipticArc
  extends ShapePrimitive
{

  // -----------------------------------------------------------
  // Attributes
  // -----------------------------------------------------------
  
  private static final IShapeDecoratedEllipticArcInvoker iShapeDecoratedEllipticArcInvoker = new IShapeDecoratedEllipticArcInvoker();

  // -----------------------------------------------------------
  // Methods
  // -----------------------------------------------------------

  /**
   * Factory method to create a decorated elliptic arc for ink drawing.
   * 
   * @param engine the parent engine
   * @param data the decorated elliptic arc structure
   * 
   * @throws NullPointerException if <code>null</code> engine. <code>null</code>
   *           data
   * @throws IllegalStateException if engine has been closed
   * @throws LimitExceededException
   * @throws OutOfMemoryException if the Java virtual machine runs out of memory while creating
   *             resources for the engine
   */
  public static final ShapeDecoratedEllipticArc create(Engine engine,
      ShapeDecoratedEllipticArcData data)
      throws NullPointerException, IllegalStateException, LimitExceededException,
      OutOfMemoryException
  {
    // Engine and data are checked before anything is built, so no native struct is filled for a
    // call that will fail.
    if (engine == null)
      throw new NullPointerException("invalid parent engine: null is not allowed");
    if (data == null)
      throw new NullPointerException("invalid data: null is not allowed");
    
    // The native struct receives copies of the primitive values. Later changes to data do not
    // reach the created engine object.
    voShapeDecoratedEllipticArcData dataPtr = new voShapeDecoratedEllipticArcData();
    
    // ShapeDecoratedEllipticArcData never holds a null arc or decoration, so these reads need no
    // further checks.
    final ShapeEllipticArcData arc = data.getArc();
    final ShapePointData center = arc.getCenter();
    final DecorationType firstDecoration = data.getFirstDecoration();
    final DecorationType lastDecoration = data.getLastDecoration();
    
    dataPtr.arc.center.x.set(center.getX());
    dataPtr.arc.center.y.set(center.getY());
    dataPtr.arc.minRadius.set(arc.getMinRadius());
    dataPtr.arc.maxRadius.set(arc.getMaxRadius());
    dataPtr.arc.orientation.set(arc.getOrientation());
    dataPtr.arc.startAngle.set(arc.getStartAngle());
    dataPtr.arc.sweepAngle.set(arc.getSweepAngle());
    // Decorations cross to the engine as their native codes via getValue().
    dataPtr.firstDecoration.set(firstDecoration.getValue());
    dataPtr.lastDecoration.set(lastDecoration.getValue());
    
    // The native object is created from the filled struct; if creation throws, no wrapper exists.
    return new ShapeDecoratedEllipticArc(engine, Library.createObject(
      engine.getNativeReference(), VO_SHAPE_T.VO_ShapeDecoratedEllipticArc.getValue(),
      new Pointer(dataPtr)));
  }

  /**
   * Returns the decorated elliptic arc geometry.
   * 
   * @throws IllegalStateException if this object has been invalidated
   */
  public final ShapeDecoratedEllipticArcData getData()
      throws IllegalStateException
  {
    // The engine fills a fresh struct. The data built from it is a detached snapshot, and changing
    // it has no effect until setData is called.
    final voShapeDecoratedEllipticArcData dataPtr = iShapeDecoratedEllipticArcInvoker.getData(this);
    
    // TypeSafeEnum.valueOf returns an array; the first element is taken as the decoration for each
    // end.
    return new ShapeDecoratedEllipticArcData(new ShapePointData(dataPtr.arc.center.x.get(),
      dataPtr.arc.center.y.get()), dataPtr.arc.minRadius.get(), dataPtr.arc.maxRadius.get(),
      dataPtr.arc.orientation.get(), dataPtr.arc.startAngle.get(),
      dataPtr.arc.sweepAngle.get(), (DecorationType) TypeSafeEnum.valueOf(DecorationType.class,
        dataPtr.firstDecoration.get())[0], (DecorationType) TypeSafeEnum.valueOf(DecorationType.class,
        dataPtr.lastDecoration.get())[0]);
  }

  /**
   * Sets the decorated elliptic arc geometry.
   * 
   * @param data the new decorated elliptic arc structure
   * 
   * @throws IllegalStateException if this object has been invalidated
   * @throws NullPointerException if <code>null</code> data
   */
  public final void setData(ShapeDecoratedEllipticArcData data)
      throws IllegalStateException, NullPointerException
  {
    if (data == null)
      throw new NullPointerException("invalid data: null is not allowed");
    
    // This fills the struct exactly as create does, so both paths send the same field layout to
    // the engine.
    voShapeDecoratedEllipticArcData dataPtr = new voShapeDecoratedEllipticArcData();
    
    final ShapeEllipticArcData arc = data.getArc();
    final ShapePointData center = arc.getCenter();
    final DecorationType firstDecoration = data.getFirstDecoration();
    final DecorationType lastDecoration = data.getLastDecoration();
    
    dataPtr.arc.center.x.set(center.getX());
    dataPtr.arc.center.y.set(center.getY());
    dataPtr.arc.minRadius.set(arc.getMinRadius());
    dataPtr.arc.maxRadius.set(arc.getMaxRadius());
    dataPtr.arc.orientation.set(arc.getOrientation());
    dataPtr.arc.startAngle.set(arc.getStartAngle());
    dataPtr.arc.sweepAngle.set(arc.getSweepAngle());
    dataPtr.firstDecoration.set(firstDecoration.getValue());
    dataPtr.lastDecoration.set(lastDecoration.getValue());
    
    // The whole geometry and both decorations are replaced in one call; there is no partial
    // update.
    iShapeDecoratedEllipticArcInvoker.setData(this, dataPtr);
  }

  /**
   * Returns the last computed tangent stroke angle at the begining of this
   * decorated elliptic arc.
   * 
   * @throws IllegalStateException if this object has been invalidated
   */
  public final float getFirstTangentAngle() throws IllegalStateException
  {
    // The value is read from the engine; the method itself computes nothing.
    return iShapeDecoratedEllipticArcInvoker.getFirstTangentAngle(this);
  }

  /**
   * Returns the last computed tangent stroke angle at the end of this
   * decorated elliptic arc.
   * 
   * @throws IllegalStateException if this object has been invalidated
   */
  public final float getLastTangentAngle() throws IllegalStateException
  {
    return iShapeDecoratedEllipticArcInvoker.getLastTangentAngle(this);
  }

  // -----------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------

  ShapeDecoratedEllipticArc(Engine engine, long nativeReference) throws NullPointerException,
      IllegalArgumentException
  {
    // Package-private: outside code obtains instances only through create.
    super(engine, nativeReference);
  }

}

package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.shape.IShapeEllipticArcInvoker;
import com.evtatec.internal.shape.VO_SHAPE_T;
import com.evtatec.internal.shape.voShapeEllipticArcData;

/**
 * This class represents an elliptic arc that can be an ellipse, a circle, 
 * an elliptical part or a circular part...
 *
 */
public final class ShapeEllipticArc
extends ShapePrimitive
{
  /**
   * A single invoker is shared by all elliptic arc instances.
   */
  private static final IShapeEllipticArcInvoker iShapeEllipticArcInvoker = new IShapeEllipticArcInvoker();

  /**
   * Create a new ellipse primitive using the given data.
   * 
   * @param parent the engine
   * @param data the elliptic arc data
   * @return the created primitive
   * @throws NullPointerException If the given engine/data is <code>null</code>
   * @throws IllegalStateException if the give engine is not valid (has been disposed)
   * @throws LimitExceededException if the maximum number of elliptical arc instances has been exceeded
   * @throws OutOfMemoryException if the system is not able to store the primitive
   */
  public static final ShapeEllipticArc create(Engine parent, ShapeEllipticArcData data)
  throws 
    NullPointerException, 
    IllegalStateException, 
    LimitExceededException, 
    OutOfMemoryException
  {
    // Both checks run before any native allocation, so a null argument creates nothing.
    if(parent == null)
    {
      throw new NullPointerException("invalid parent engine: null is not allowed");
    }

    if(data == null)
    {
      throw new NullPointerException("invalid data: null is not allowed");
    }

    // The data is copied field by field into a native structure. The Java object is not referenced
    // after this, so later changes to it reach the primitive only through setData.
    voShapeEllipticArcData nativeData = new voShapeEllipticArcData();
    
    ShapePointData center = data.getCenter();
    
    nativeData.center.x.set(center.getX());
    nativeData.center.y.set(center.getY());
    
    nativeData.minRadius.set(data.getMinRadius());
    nativeData.maxRadius.set(data.getMaxRadius());
    
    nativeData.orientation.set(data.getOrientation());
    
    // The angles are copied as given, with no range check or normalisation.
    nativeData.startAngle.set(data.getStartAngle()); 
    nativeData.sweepAngle.set(data.getSweepAngle());
    
    return new ShapeEllipticArc(
        parent, 
        Library.createObject(parent.getNativeReference(), VO_SHAPE_T.VO_ShapeEllipticArc.getValue(), new Pointer(nativeData)));
  }

  /**
   * Get the elliptic arc data.
   * 
   * @return the elliptic arc data
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final ShapeEllipticArcData getData()
  throws IllegalStateException
  {
    // Each call builds a new ShapeEllipticArcData. Modifying the returned object does not change
    // the primitive until it is passed back to setData.
    voShapeEllipticArcData nativeData = iShapeEllipticArcInvoker.getData(this);
    
    return new ShapeEllipticArcData(
        new ShapePointData(nativeData.center.x.get(), nativeData.center.y.get()), 
        nativeData.minRadius.get(), 
        nativeData.maxRadius.get(), 
        nativeData.orientation.get(), 
        nativeData.startAngle.get(), 
        nativeData.sweepAngle.get()); 
  }

  /**
   * Set the elliptic arc data.
   * 
   * @param data the elliptic arc data
   * @throws NullPointerException If the given data is <code>null</code>
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void setData(ShapeEllipticArcData data)
  throws 
    IllegalStateException,
    NullPointerException 
  {
    if(data == null)
    {
      throw new NullPointerException("invalid data: null is not allowed");
    }

    // This uses the same field mapping as create. Keep the two in step when fields are added.
    voShapeEllipticArcData nativeData = new voShapeEllipticArcData();
    
    ShapePointData center = data.getCenter();
    
    nativeData.center.x.set(center.getX());
    nativeData.center.y.set(center.getY());
    
    nativeData.minRadius.set(data.getMinRadius());
    nativeData.maxRadius.set(data.getMaxRadius());
    
    nativeData.orientation.set(data.getOrientation());
    
    nativeData.startAngle.set(data.getStartAngle()); 
    nativeData.sweepAngle.set(data.getSweepAngle());
    
    iShapeEllipticArcInvoker.setData(this, nativeData); 
  }  

  ShapeEllipticArc(Engine engine, long nativeReference)
  throws 
    NullPointerException,
    IllegalArgumentException
  {
    super(engine, nativeReference);
  }
}

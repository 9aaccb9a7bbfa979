package com.evtatec.shape;

/**
 * This class represents data of an arc of an ellipse, an ellipse, an elliptical part...
 *
 */
public final class ShapeEllipticArcData
{
  /**
   * A plain mutable value holder. Only center is required to be non-null.
   */
  private ShapePointData center;
  private float minRadius;
  private float maxRadius;
  private float orientation;
  private float startAngle;
  private float sweepAngle;      

  /**
   * Create a new instance using the provided data.
   * 
   * @param center the center of arc
   * @param minRadius the minimum radius
   * @param maxRadius the maximum radius
   * @param orientation the orientation of the ellipse 
   * @param startAngle the start angle of the arc
   * @param sweepAngle the sweep angle of the arc
   * @throws NullPointerException if the given center is null
   */
  public ShapeEllipticArcData(
      ShapePointData center, 
      float minRadius, 
      float maxRadius, 
      float orientation, 
      float startAngle, 
      float sweepAngle)
  throws 
    NullPointerException
  {
    // Only center is checked. Radii and angles are stored as given, including negative values or a
    // minRadius larger than maxRadius.
    if(center == null)
    {
      throw new NullPointerException("invalid center: null is not allowed");
    }
    
    this.center = center;
    this.minRadius = minRadius;
    this.maxRadius = maxRadius;
    this.orientation = orientation;
    this.startAngle = startAngle;
    this.sweepAngle = sweepAngle;
  }

  /**
   * Get the center of the arc.
   * 
   * @return the center
   */
  public final ShapePointData getCenter()
  {
    return center;
  }

  /**
   * Set the center of the arc.
   * 
   * Be informed that a <code>voShapeEllipticArc</code> holds a copy of the updated data, meaning that 
   * you will need to {@link ShapeEllipticArc#setData(ShapeEllipticArcData)} after this call.
   * 
   * @param center the center to set
   * @throws NullPointerException if the given center is <code>null</code>
   */
  public final void setCenter(ShapePointData center)
  throws NullPointerException
  {
    if(center == null)
    {
      throw new NullPointerException("invalid center: null is not allowed");
    }

    // The reference is stored, not copied, so the caller's ShapePointData is shared with this
    // object.
    this.center = center;
  }
  
  /**
   * Get the minimum radius.
   * 
   * @return the minimum radius
   */
  public final float getMinRadius()
  {
    return minRadius;
  }

  /**
   * Set the minimum radius.
   * 
   * Be informed that a <code>voShapeEllipticArc</code> holds a copy of the updated data, meaning that 
   * you will need to {@link ShapeEllipticArc#setData(ShapeEllipticArcData)} after this call.
   * 
   * @param minRadius the minimum radius to set
   */
  public final void setMinRadius(float minRadius)
  {
    // This changes only this Java object. An existing ShapeEllipticArc keeps its old values until
    // setData is called.
    this.minRadius = minRadius;
  }
  
  /**
   * Get the maximum radius.
   * 
   * @return the maximum radius
   */
  public final float getMaxRadius()
  {
    return maxRadius;
  }
  
  /**
   * Set the maximum radius.
   * 
   * Be informed that a <code>voShapeEllipticArc</code> holds a copy of the updated data, meaning that 
   * you will need to {@link ShapeEllipticArc#setData(ShapeEllipticArcData)} after this call.
   * 
   * @param maxRadius the maximum radius to set
   */
  public final void setMaxRadius(float maxRadius)
  {
    this.maxRadius = maxRadius;
  }
  
  /**
   * Get the ellipse orientation angle.
   * 
   * @return the ellipse orientation
   */
  public final float getOrientation()
  {
    return orientation;
  }
  
  /**
   * Set the ellipse orientation angle.
   * 
   * Be informed that a <code>voShapeEllipticArc</code> holds a copy of the updated data, meaning that 
   * you will need to {@link ShapeEllipticArc#setData(ShapeEllipticArcData)} after this call.
   * 
   * @param orientation the ellipse orientation to set
   */
  public final void setOrientation(float orientation)
  {
    this.orientation = orientation;
  }
  
  /**
   * Get the start angle of the elliptic arc.
   * 
   * @return the start angle
   */
  public final float getStartAngle()
  {
    return startAngle;
  }
  
  /**
   * Set the start angle of the elliptic arc.
   * 
   * Be informed that a <code>voShapeEllipticArc</code> holds a copy of the updated data, meaning that 
   * you will need to {@link ShapeEllipticArc#setData(ShapeEllipticArcData)} after this call.
   * 
   * @param startAngle the start angle to set
   */
  public final void setStartAngle(float startAngle)
  {
    this.startAngle = startAngle;
  }
  
  /**
   * Get the sweep angle of the elliptic arc.
   * 
   * @return the sweep angle
   */
  public final float getSweepAngle()
  {
    return sweepAngle;
  }
  
  /**
   * Set the sweep angle of the elliptic arc.
   * 
   * Be informed that a <code>voShapeEllipticArc</code> holds a copy of the updated data, meaning that 
   * you will need to {@link ShapeEllipticArc#setData(ShapeEllipticArcData)} after this call.
   * 
   * @param sweepAngle the sweep angle to set
   */
  public final void setSweepAngle(float sweepAngle)
  {
    this.sweepAngle = sweepAngle;
  }
  
  @Override
  public final boolean equals(Object object)
  {
    boolean equals = false;

    if(object == this)
    {
      equals = true;
    }
    else if(object != null && object.getClass() == getClass())
    {
      ShapeEllipticArcData other = (ShapeEllipticArcData) object;

      // Floats are compared with ==. equals and hashCode must cover the same six fields plus
      // center.
      equals = 
        this.center.equals(other.center) && 
        this.minRadius == other.minRadius && 
        this.maxRadius == other.maxRadius && 
        this.orientation == other.orientation && 
        this.startAngle == other.startAngle && 
        this.sweepAngle == other.sweepAngle;
    }

    return equals;
  }

  @Override
  public final int hashCode()
  {
    // The fields are mutable, so any setter changes the hash. Don't modify an instance held in a
    // hash-based collection.
    int hash = 17;

    hash = hash * 37 + center.hashCode();
    // floatToIntBits turns each float into an int from its bit pattern, so every field contributes
    // to the hash.
    hash = hash * 37 + Float.floatToIntBits(minRadius);
    hash = hash * 37 + Float.floatToIntBits(maxRadius);
    hash = hash * 37 + Float.floatToIntBits(orientation);
    hash = hash * 37 + Float.floatToIntBits(startAngle);
    hash = hash * 37 + Float.floatToIntBits(sweepAngle);

    return hash;
  }

  @Override
  public final String toString()
  {
    // The output has the form "(center,minRadius,maxRadius,orientation,startAngle,sweepAngle)".
    StringBuffer buffer = new StringBuffer();

    buffer.append('(');
    buffer.append(center);
    buffer.append(',');
    buffer.append(minRadius);
    buffer.append(',');
    buffer.append(maxRadius);
    buffer.append(',');
    buffer.append(orientation);
    buffer.append(',');
    buffer.append(startAngle);
    buffer.append(',');
    buffer.append(sweepAngle);
    buffer.append(')');

    return buffer.toString();
  }
}

package com.evtatec.shape;

/**
 * A range of ink in a stroke.
 *
 */
public final class ShapeInkRange
{
  /**
   * All fields are final and there are no setters, so an instance never changes. Its hash is
   * therefore stable.
   */
  private final int stroke;
  private final float firstPoint;
  private final float lastPoint;

  /**
   * The stroke index.
   * 
   * @return the stroke index
   */
  public final int getStroke()
  {
    return stroke;
  }

  /**
   * The first point of the range.
   * 
   * @return the first point of the range
   */
  public final float getFirstPoint()
  {
    return firstPoint;
  }

  /**
   * The last point of the range.
   * 
   * @return the last point of the range
   */
  public final float getLastPoint()
  {
    return lastPoint;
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
      ShapeInkRange other = (ShapeInkRange) object;

      // The point positions are floats compared with ==. This matches the floatToIntBits values
      // used in hashCode.
      equals = 
        this.stroke == other.stroke && 
        this.firstPoint == other.firstPoint && 
        this.lastPoint == other.lastPoint;
    }

    return equals;
  }
  
  @Override
  public final int hashCode()
  {
    int hash = 17;

    hash = hash * 37 + stroke;
    hash = hash * 37 + Float.floatToIntBits(firstPoint);
    hash = hash * 37 + Float.floatToIntBits(lastPoint);

    return hash;
  }

  @Override
  public final String toString()
  {
    StringBuffer buffer = new StringBuffer();

    // The output has the form "stroke:first-last", for example "2:3.0-5.5".
    buffer.append(stroke);
    buffer.append(':');
    buffer.append(firstPoint);
    buffer.append('-');
    buffer.append(lastPoint);

    return buffer.toString();
  }

  /**
   * Create a new range of ink.
   * 
   * @param stroke the stroke index
   * @param firstPoint the first point of the range
   * @param lastPoint the last point of the range
   * @throws IllegalArgumentException if the stroke index or the point index are invalid 
   */
  public ShapeInkRange(int stroke, float firstPoint, float lastPoint)
  throws IllegalArgumentException
  {
    // The rules are stroke >= 0, firstPoint >= 0 and lastPoint >= firstPoint. Zero and equal
    // bounds are allowed: (2, 3.0, 3.0) is accepted, while (2, 3.0, 2.5) throws.
    if(stroke < 0)
    {
      throw new IllegalArgumentException("invalid stroke value: must be positive");
    }

    if(firstPoint < 0)
    {
      throw new IllegalArgumentException("invalid firstPoint value: must be positive");
    }

    if(lastPoint < firstPoint)
    {
      throw new IllegalArgumentException("invalid lastPoint value: must be higher than firstPoint");
    }

    this.stroke = stroke;
    this.firstPoint = firstPoint;
    this.lastPoint = lastPoint;
  }
}

/*
 * Holds an immutable point of two floats. Points compare by exact coordinate values and print as a
 * pair.
 */
package com.evtatec.shape;

/**
 * A point, x then y.
 */
public final class ShapePointData
{
  public ShapePointData(float x, float y)
  {
    this.x = x;
    this.y = y;
  }

  public final float getX()
  {
    return x;
  }

  public final float getY()
  {
    return y;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Only an object of exactly this class can match, and its x and y must both be exactly equal.
    if(o == this) return true;
    if(o == null || o.getClass() != this.getClass()) return false;
    ShapePointData that = (ShapePointData)o;
    return this.x == that.x && this.y == that.y;
  }

  @Override
  public final int hashCode()
  {
    int result = 17;
    result = 37 * result + Float.floatToIntBits(x);
    result = 37 * result + Float.floatToIntBits(y);
    return result;
  }

  @Override
  public final String toString()
  {
    StringBuffer buffer = new StringBuffer();
    // The text has no spaces; x 101.5 and y 1 print as (101.5,1.0).
    buffer.append('(');
    buffer.append(x);
    buffer.append(',');
    buffer.append(y);
    buffer.append(')');
    return buffer.toString();
  }

  private final float x, y;
}

/*
 * Holds the two endpoints of a line as ShapePointData values, with equals, hashCode and toString
 * all derived from those two points. Every constructor and setter keeps p1 and p2 non-null, and
 * the other methods rely on that.
 */
package com.evtatec.shape;

public final class ShapeLineData
{
  public ShapeLineData(float p1x, float p1y, float p2x, float p2y)
  {
    p1 = new ShapePointData(p1x, p1y);
    p2 = new ShapePointData(p2x, p2y);
  }

  public ShapeLineData(ShapePointData p1, ShapePointData p2) throws NullPointerException
  {
    if(p1 == null) throw new NullPointerException("invalid p1: null is not allowed");
    if(p2 == null) throw new NullPointerException("invalid p2: null is not allowed");
    this.p1 = p1;
    this.p2 = p2;
  }

  public final ShapePointData getP1()
  {
    return p1;
  }

  public final void setP1(ShapePointData p1) throws NullPointerException
  {
    if(p1 == null) throw new NullPointerException("invalid point: null is not allowed");
    this.p1 = p1;
  }

  public final ShapePointData getP2()
  {
    return p2;
  }

  public final void setP2(ShapePointData p2) throws NullPointerException
  {
    if(p2 == null) throw new NullPointerException("invalid point: null is not allowed");
    this.p2 = p2;
  }

  @Override
  public final boolean equals(Object o)
  {
    if(o == this) return true;
    if(o == null || o.getClass() != this.getClass()) return false;
    ShapeLineData that = (ShapeLineData)o;
    return this.p1.equals(that.p1) && this.p2.equals(that.p2);
  }

  @Override
  public final int hashCode()
  {
    int result = 17;
    // Uses the 17/37 mix, so with point hashes a and b the result is 37*(37*17+a)+b. Swapping the
    // endpoints usually changes the hash, which matches equals being order-sensitive.
    result = 37 * result + p1.hashCode();
    result = 37 * result + p2.hashCode();
    return result;
  }

  @Override
  public final String toString()
  {
    // Produces "(p1-p2)" using each point's own toString.
    StringBuffer buffer = new StringBuffer();
    buffer.append('(');
    buffer.append(p1);
    buffer.append('-');
    buffer.append(p2);
    buffer.append(')');
    return buffer.toString();
  }

  private ShapePointData p1, p2;
}

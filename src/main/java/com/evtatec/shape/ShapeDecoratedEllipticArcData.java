package com.evtatec.shape;

/**
 * Ink drawing decorated elliptic arc structure.
 * <p>
 * A decorated elliptic arc consists in an elliptic arc shape and potential decorations for each arc
 * end.
 * </p>
 */
public final class ShapeDecoratedEllipticArcData
{

  // -----------------------------------------------------------
  // Attributes
  // -----------------------------------------------------------

  /** The underlying elliptic arc data. */
  private ShapeEllipticArcData arc;

  /** The first end decoration. */
  private DecorationType firstDecoration;

  /** The last end decoration. */
  private DecorationType lastDecoration;

  // -----------------------------------------------------------
  // Methods
  // -----------------------------------------------------------

  /**
   * Construct the corresponding decorated elliptic arc.
   * 
   * @param arc the underlying elliptic arc
   * @param firstDecoration the first end decoration
   * @param lastDecoration the last end decoration
   * 
   * @throws NullPointerException if <code>null</code> arc. <code>null</code> firstDecoration.
   *           <code>null</code> lastDecoration.
   */
  public ShapeDecoratedEllipticArcData(ShapeEllipticArcData arc, DecorationType firstDecoration,
      DecorationType lastDecoration)
      throws NullPointerException
  {
    // All three fields are non-null after construction and after every setter. equals, hashCode
    // and toString rely on this and do not test for null.
    if (arc == null)
      throw new NullPointerException("invalid arc: null is not allowed");
    if (firstDecoration == null)
      throw new NullPointerException("invalid firstDecoration: null is not allowed");
    if (lastDecoration == null)
      throw new NullPointerException("invalid lastDecoration: null is not allowed");
    // The given arc is stored by reference, not copied.
    this.arc = arc;
    this.firstDecoration = firstDecoration;
    this.lastDecoration = lastDecoration;
  }

  /**
   * Construct the corresponding decorated elliptic arc.
   * 
   * @param center center of the arc
   * @param minRadius minimum radius (smaller semi-axis)
   * @param maxRadius maximum radius (semi-major axis)
   * @param orientation orientation of the main axes of the arc
   * @param startAngle start angle of sweep
   * @param sweepAngle sweep angle
   * @param firstDecoration the first end decoration
   * @param lastDecoration the last end decoration
   * 
   * @throws NullPointerException if <code>null</code> center. <code>null</code> firstDecoration.
   *           <code>null</code> lastDecoration.
   */
  public ShapeDecoratedEllipticArcData(ShapePointData center, float minRadius, float maxRadius,
      float orientation, float startAngle, float sweepAngle,
      DecorationType firstDecoration, DecorationType lastDecoration)
      throws NullPointerException
  {
    if (center == null)
      throw new NullPointerException("invalid center: null is not allowed");
    if (firstDecoration == null)
      throw new NullPointerException("invalid firstDecoration: null is not allowed");
    if (lastDecoration == null)
      throw new NullPointerException("invalid lastDecoration: null is not allowed");
    // The arc is built here from the raw values. The decorations are still checked above, so the
    // non-null rule holds for this constructor too.
    this.arc = new ShapeEllipticArcData(center, minRadius, maxRadius, orientation, startAngle,
        sweepAngle);
    this.firstDecoration = firstDecoration;
    this.lastDecoration = lastDecoration;
  }

  /**
   * Get the decorated elliptic arc's underlying arc.
   * 
   * @return the arc
   */
  public final ShapeEllipticArcData getArc()
  {
    // Returns the held arc instance itself, not a copy.
    return this.arc;
  }

  /**
   * Set the decorated elliptic arc's underlying arc.
   * 
   * @param arc the new decorated elliptic arc's underlying arc
   * 
   * @throws NullPointerException if <code>null</code> arc
   */
  public final void setArc(ShapeEllipticArcData arc) throws NullPointerException
  {
    // Keeps the non-null rule that equals and hashCode depend on.
    if (arc == null)
      throw new NullPointerException("invalid arc: null is not allowed");
    this.arc = arc;
  }

  /**
   * Get the decorated elliptic arc's first end decoration.
   * 
   * @return the first end decoration
   */
  public final DecorationType getFirstDecoration()
  {
    return this.firstDecoration;
  }

  /**
   * Set the decorated elliptic arc's first end decoration.
   * 
   * @param decoration the new decorated elliptic arc's first end decoration
   * 
   * @throws NullPointerException if <code>null</code> decoration
   */
  public final void setFirstDecoration(DecorationType decoration)
      throws NullPointerException
  {
    // Keeps the non-null rule that equals and hashCode depend on.
    if (decoration == null)
      throw new NullPointerException("invalid decoration: null is not allowed");
    this.firstDecoration = decoration;
  }

  /**
   * Get the decorated elliptic arc's last end decoration.
   * 
   * @return the last end decoration
   */
  public final DecorationType getLastDecoration()
  {
    return this.lastDecoration;
  }

  /**
   * Set the decorated elliptic arc's last end decoration.
   * 
   * @param decoration the new decorated elliptic arc's last end decoration
   * 
   * @throws NullPointerException if <code>null</code> decoration
   */
  public final void setLastDecoration(DecorationType decoration)
      throws NullPointerException
  {
    // Keeps the non-null rule that equals and hashCode depend on.
    if (decoration == null)
      throw new NullPointerException("invalid decoration: null is not allowed");
    this.lastDecoration = decoration;
  }

  /**
   * Two decorated elliptic arcs are equal when their arcs and both end decorations are equal.
   */
  @Override
  public final boolean equals(Object other)
  {
    if (other == this)
      return true;
    // An exact class match, so a null or any other type compares unequal.
    if ((other == null) || (other.getClass() != this.getClass()))
      return false;
    final ShapeDecoratedEllipticArcData that = (ShapeDecoratedEllipticArcData) other;
    // The same three fields as hashCode, so equal objects always hash equally.
    return this.arc.equals(that.arc) &&
        this.firstDecoration.equals(that.firstDecoration) &&
        this.lastDecoration.equals(that.lastDecoration);
  }

  @Override
  public final int hashCode()
  {
    // With field hashes a, b and c the result is ((17*37+a)*37+b)*37+c = 861101 + 1369a + 37b + c.
    // Int overflow wraps silently.
    int result = 17;
    result = result * 37 + this.arc.hashCode();
    result = result * 37 + this.firstDecoration.hashCode();
    result = result * 37 + this.lastDecoration.hashCode();
    return result;
  }

  @Override
  public final String toString()
  {
    // The output has the form (arc,first,last), using each field's own toString.
    final StringBuffer buf = new StringBuffer();
    buf.append('(');
    buf.append(this.arc);
    buf.append(',');
    buf.append(this.firstDecoration);
    buf.append(',');
    buf.append(this.lastDecoration);
    buf.append(')');
    return buf.toString();
  }

}

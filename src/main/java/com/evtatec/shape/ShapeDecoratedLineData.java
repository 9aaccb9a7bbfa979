package com.evtatec.shape;

/**
 * This class encapsulates line data including engine specific geometric line primitive and with 
 * decorations information (i.e. shape representation of a sketch or shape drawing).
 *
 */
public final class ShapeDecoratedLineData
{
  /**
   * Never null: every constructor and setter rejects null, so equals, hashCode and toString
   * dereference these fields without checks.
   */
  private ShapeLineData line;
  private DecorationType p1Decoration;
  private DecorationType p2Decoration;

  /**
   * Create a new instance using the provided data.
   * 
   * @param line the geometric primitive
   * @param p1Decoration the decoration at p1 position
   * @param p2Decoration the decoration at p2 position
   * @throws NullPointerException if one of the arguments is null
   */
  public ShapeDecoratedLineData(
      ShapeLineData line, 
      DecorationType p1Decoration, 
      DecorationType p2Decoration)
  throws 
    NullPointerException
  {
    // All three checks run before any field is assigned, so a rejected call never leaves a partly
    // filled instance.
    if(line == null)
    {
      throw new NullPointerException("invalid line: null is not allowed");
    }

    if(p1Decoration == null)
    {
      throw new NullPointerException("invalid p1Decoration: null is not allowed");
    }

    if(p2Decoration == null)
    {
      throw new NullPointerException("invalid p2Decoration: null is not allowed");
    }

    this.line = line;
    this.p1Decoration = p1Decoration;
    this.p2Decoration = p2Decoration;
  }

  /**
   * Create a new instance based on the provided raw data.
   * 
   * @param p1x the X coordinate of the first edge of the line
   * @param p1y the Y coordinate of the first edge of the line
   * @param p2x the X coordinate of the second edge of the line
   * @param p2y the Y coordinate of the second edge of the line
   * @param p1Decoration the decoration at p1 position
   * @param p2Decoration the decoration at p2 position
   * @throws NullPointerException if one of the decorations is null
   */
  public ShapeDecoratedLineData(
      float p1x, 
      float p1y, 
      float p2x, 
      float p2y, 
      DecorationType p1Decoration, 
      DecorationType p2Decoration)
  throws 
    NullPointerException
  {
    // The decorations are checked before the line is built, so a null decoration fails without
    // creating a ShapeLineData.
    if(p1Decoration == null)
    {
      throw new NullPointerException("invalid p1Decoration: null is not allowed");
    }

    if(p2Decoration == null)
    {
      throw new NullPointerException("invalid p2Decoration: null is not allowed");
    }

    // Here the line comes from raw coordinates, so only the two decorations can be null.
    this.line = new ShapeLineData(p1x, p1y, p2x, p2y);
    this.p1Decoration = p1Decoration;
    this.p2Decoration = p2Decoration;
  }

  /**
   * Get line geometric primitive.
   * 
   * @return the geometric line primitive
   */
  public final ShapeLineData getLine()
  {
    return line;
  }

  /**
   * Set line geometric primitive.
   * 
   * @param line the geometric line primitive
   * @throws NullPointerException if one of the arguments is null
   */
  public final void setLine(ShapeLineData line)
  throws 
    NullPointerException
  {
    if(line == null)
    {
      throw new NullPointerException("invalid line: null is not allowed");
    }

    this.line = line;
  }

  /**
   * Get decoration type of first edge of line.
   * 
   * @return the first decoration
   */
  public final DecorationType getP1Decoration()
  {
    return p1Decoration;
  }

  /**
   * Set decoration type of first edge of line.
   * 
   * @param p1Decoration the first decoration
   * @throws NullPointerException if the given decoration is null
   */
  public final void setP1Decoration(DecorationType p1Decoration)
  throws 
    NullPointerException
  {
    if(p1Decoration == null)
    {
      throw new NullPointerException("invalid decoration: null is not allowed");
    }

    this.p1Decoration = p1Decoration;
  }

  /**
   * Get decoration type of second edge of line.
   * 
   * @return the second decoration
   */
  public final DecorationType getP2Decoration()
  {
    return p2Decoration;
  }

  /**
   * Set decoration type of second edge of line.
   * 
   * @param p2Decoration the second decoration
   * @throws NullPointerException if the given decoration is null
   */
  public final void setP2Decoration(DecorationType p2Decoration)
  throws 
    NullPointerException
  {
    if(p2Decoration == null)
    {
      throw new NullPointerException("invalid decoration: null is not allowed");
    }

    this.p2Decoration = p2Decoration;
  }

  @Override
  public final boolean equals(Object object)
  {
    boolean equals = false;

    if(object == this)
    {
      equals = true;
    }
    else
    {
      if(object != null)
      {
        // This compares exact classes, not instanceof. Because the class is final, this only
        // rejects objects of other types.
        if(object.getClass() == getClass())
        {
          ShapeDecoratedLineData other = (ShapeDecoratedLineData) object;

          // equals and hashCode use the same three fields. A new field must be added to both, or
          // equal objects could hash differently.
          equals = this.line.equals(other.line) && this.p1Decoration.equals(other.p1Decoration) && this.p2Decoration.equals(other.p2Decoration);
        }
      }
    }

    return equals;
  }

  @Override
  public final int hashCode()
  {
    int hash = 17;

    // The fields are mutable, so a setter call changes the hash. Don't modify an instance while it
    // sits in a hash-based collection.
    hash = hash * 37 + line.hashCode();
    hash = hash * 37 + p1Decoration.hashCode();
    hash = hash * 37 + p2Decoration.hashCode();

    return hash;
  }

  @Override
  public final String toString()
  {
    // The output has the form "(line,p1,p2)", built from each field's own toString.
    StringBuffer buffer = new StringBuffer();

    buffer.append('(');
    buffer.append(line);
    buffer.append(',');
    buffer.append(p1Decoration);
    buffer.append(',');
    buffer.append(p2Decoration);
    buffer.append(')');

    return buffer.toString();
  }
}

package com.evtatec.internal.engine;

/**
 * A string as the engine passes it: a pointer to its bytes, then their count.
 */
public final class voString
  extends Structure
{
  public final Pointer bytes;
  public final UInt32 byteCount;

  public voString()
  {
    super();
    // The pointer is made before the count, the order in which the engine passes them.
    this.bytes = new Pointer(this);
    this.byteCount = new UInt32(this);
  }
}

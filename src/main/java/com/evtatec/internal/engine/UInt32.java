package com.evtatec.internal.engine;

/**
 * A native unsigned 32-bit integer, read as a long.
 */
public class UInt32
  extends Data
{
  public UInt32()
  {
  }

  public final long get()
  {
    // The mask keeps the value unsigned: a stored -1 reads back as 4294967295.
    return getInt(0) & 0xFFFFFFFFL;
  }

  public final void set(long value)
  {
    putInt(0, (int) value);
  }

  @Override
  final int size()
  {
    return 4;
  }
}

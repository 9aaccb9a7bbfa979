/*
 * Wraps one signed byte of emulated native memory; newArray lays n of them out in one shared
 * region, and toByteArray copies their values into a Java array, which is empty for an empty
 * input.
 */
package com.evtatec.internal.engine;

/**
 * A native signed byte.
 */
public final class Int8
  extends Data
{
  public Int8()
  {
  }

  /**
   * @return n bytes of one contiguous region
   */
  public static final Int8[] newArray(int n)
  {
    final Int8[] array = new Int8[n];
    for (int i = 0; i < n; ++i)
      array[i] = new Int8();
    return contiguous(array);
  }

  public static final byte[] toByteArray(Int8[] array)
  {
    final byte[] bytes = new byte[array.length];
    for (int i = 0; i < array.length; ++i)
      bytes[i] = array[i].get();
    return bytes;
  }

  public final byte get()
  {
    return getByte(0);
  }

  public final void set(int value)
  {
    // Keeps only the low 8 bits, so set(200) stores -56.
    putByte(0, (byte) value);
  }

  @Override
  final int size()
  {
    return 1;
  }
}

package com.evtatec.internal.engine;

/**
 * A native 32-bit float.
 */
public class Float32
  extends Data
{
  public Float32()
  {
  }

  /**
   * @return n floats of one contiguous region
   */
  public static final Float32[] newArray(int n)
  {
    // All n floats share one region of 4 * n bytes; n = 0 gives an empty array.
    final Float32[] array = new Float32[n];
    for (int i = 0; i < n; ++i)
      array[i] = new Float32();
    return contiguous(array);
  }

  public final float get()
  {
    return getFloat(0);
  }

  public final void set(float value)
  {
    putFloat(0, value);
  }

  @Override
  final int size()
  {
    // 4 bytes, so as a field it sits at a multiple of 4.
    return 4;
  }
}

package com.evtatec.internal.engine;

/**
 * A native pointer. It keeps a reference to the data it points at; null is the NULL pointer.
 */
public class Pointer
  extends Data
{
  /**
   * A shared NULL pointer; its slot holds no target.
   */
  public static final Pointer NULL = new Pointer(null);

  public Pointer(Data target)
  {
    set(target);
  }

  Pointer()
  {
  }

  public final void set(Data target)
  {
    putPointer(0, target);
  }

  @Override
  final int size()
  {
    // 8 bytes, so a field after a pointer starts at a multiple of 8.
    return 8;
  }
}

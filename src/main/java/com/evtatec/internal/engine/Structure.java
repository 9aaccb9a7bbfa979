package com.evtatec.internal.engine;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * A native structure. Its fields are laid out in the order they are made, each at the next
 * multiple of its own size; its size is rounded up to its largest field.
 */
public abstract class Structure
  extends Data
{
  /**
   * The fields, in layout order.
   */
  final List<Data> fields = new ArrayList<Data>();
  private int size;
  private int alignment = 1;

  /**
   * Embeds a structure built before as the next field.
   */
  protected final Structure inner(Structure structure)
  {
    // Placed at a multiple of its own alignment, that of its largest field.
    return add(structure);
  }

  /**
   * @return n structures of the given class, laid out one after the other in one region
   */
  public static final Structure[] newArray(Class c, int n)
  {
    final Structure[] array = (Structure[]) Array.newInstance(c, n);
    try
    {
      for (int i = 0; i < n; ++i)
        array[i] = (Structure) c.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw (NoSuchMethodError) new NoSuchMethodError(c.getName() + "()").initCause(e);
    }
    return contiguous(array);
  }

  @Override
  final int size()
  {
    // Example: a Pointer then an Int32 fill 12 bytes, rounded up to 16.
    return (size + alignment - 1) / alignment * alignment;
  }

  @Override
  final int alignment()
  {
    return alignment;
  }

  private <T extends Data> T add(T field)
  {
    final int fieldAlignment = field.alignment();
    // Rounds up to the field's alignment: 4 used bytes before an 8-byte field become 8.
    size = (size + fieldAlignment - 1) / fieldAlignment * fieldAlignment;
    // The offset is relative to this structure; the field writes through this structure's region.
    field.place(this, size);
    size += field.size();
    alignment = Math.max(alignment, fieldAlignment);
    fields.add(field);
    return field;
  }

  // Field types

  public static class Float32 extends com.evtatec.internal.engine.Float32
  {
    public Float32(Structure owner)
    {
      // Each field adds itself when made, so field declaration order in a subclass sets the layout
      // order.
      owner.add(this);
    }
  }

  public static class UInt32 extends com.evtatec.internal.engine.UInt32
  {
    public UInt32(Structure owner)
    {
      owner.add(this);
    }
  }

  public static class Int32 extends Data
  {
    public Int32(Structure owner)
    {
      owner.add(this);
    }

    public final int get()
    {
      return getInt(0);
    }

    public final void set(int value)
    {
      putInt(0, value);
    }

    @Override
    final int size()
    {
      return 4;
    }
  }

  public static class Pointer extends com.evtatec.internal.engine.Pointer
  {
    public Pointer(Structure owner)
    {
      owner.add(this);
    }
  }

  /**
   * A pointer-sized number, such as a handle or a byte stride.
   */
  public static class OpaquePointer extends Data
  {
    public OpaquePointer(Structure owner)
    {
      owner.add(this);
    }

    /**
     * The full 8 bytes are written, a handle or other pointer-sized number.
     */
    public final void set(long value)
    {
      putLong(0, value);
    }

    @Override
    final int size()
    {
      return 8;
    }
  }
}

package com.evtatec.internal.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Emulated native memory: a value or a structure that a Pointer can point at. It lives at an
 * offset in a little-endian region, which it owns, shares with the other elements of its array, or
 * shares with the structure it is a field of. A region keeps the targets of the pointers stored in
 * it by their offsets.
 */
public abstract class Data
{
  Region region;
  int offset;
  /**
   * The structure this is a field of, or null.
   */
  private Structure owner;

  /**
   * Size in bytes.
   */
  abstract int size();

  /**
   * Fields are placed at the next multiple of their alignment.
   */
  int alignment()
  {
    // By default a value aligns to its own size: an 8-byte pointer sits at a multiple of 8.
    return size();
  }

  final void place(Structure owner, int offset)
  {
    this.owner = owner;
    this.offset = offset;
  }

  /**
   * Lays the elements out one after the other in one region.
   */
  static final <T extends Data> T[] contiguous(T[] elements)
  {
    // The size comes from the first element, so all elements must share it; an empty array gets a
    // zero-byte region.
    final int size = elements.length == 0 ? 0 : elements[0].size();
    final Region region = new Region(size * elements.length);
    for (int i = 0; i < elements.length; ++i)
    {
      elements[i].region = region;
      // Example: three Float32 values sit at offsets 0, 4 and 8 of a 12-byte region.
      elements[i].offset = i * size;
    }
    return elements;
  }

  final Region region()
  {
    // A field writes into its owner's region, so its value lands inside the structure.
    if (owner != null)
      return owner.region();
    // Standalone data gets its own region on first access.
    if (region == null)
      region = new Region(size());
    return region;
  }

  final int at(int relative)
  {
    // Offsets add up along the owners: a field at 8 in a structure at 16 gives 24 + relative.
    return (owner != null ? owner.at(offset) : offset) + relative;
  }

  // Accessors at a byte offset from the start of this data, as native code reads memory.

  final float getFloat(int relative)
  {
    return region().bytes.getFloat(at(relative));
  }

  final void putFloat(int relative, float value)
  {
    region().bytes.putFloat(at(relative), value);
  }

  final int getInt(int relative)
  {
    return region().bytes.getInt(at(relative));
  }

  final void putInt(int relative, int value)
  {
    region().bytes.putInt(at(relative), value);
  }

  final long getLong(int relative)
  {
    return region().bytes.getLong(at(relative));
  }

  final void putLong(int relative, long value)
  {
    region().bytes.putLong(at(relative), value);
  }

  final byte getByte(int relative)
  {
    return region().bytes.get(at(relative));
  }

  final void putByte(int relative, byte value)
  {
    region().bytes.put(at(relative), value);
  }

  final Data getPointer(int relative)
  {
    // Pointer targets live in a side map keyed by byte offset, not in the bytes, which stay zero
    // there.
    return region().pointers.get(at(relative));
  }

  final void putPointer(int relative, Data target)
  {
    region().pointers.put(at(relative), target);
  }

  static final class Region
  {
    final ByteBuffer bytes;
    final Map<Integer, Data> pointers = new HashMap<Integer, Data>();

    Region(int size)
    {
      // allocate zero-fills, so unset fields read as 0.
      bytes = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
  }
}

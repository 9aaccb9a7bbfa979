/*
 * Reads a shape primitive's point coordinates and its ink ranges through the native
 * IShapePrimitive interface. The three point readers share GET_POINTS and a two-step exchange. A
 * first call with only the count pointer set lets the engine report how many points exist. A
 * second call, with buffer pointers and byte strides set, has the engine write coordinates into
 * Float32 arrays, which are then copied into plain float arrays. Ink ranges are read by count and
 * then by index, and each call checks the engine's failure sentinel and calls Library.getError on
 * the engine when it appears.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.UInt32;

public final class IShapePrimitiveInvoker
{
  private final static int IFACE = VO_SHAPE_I.VO_IShapePrimitive.getValue();

  private final static int GET_POINTS = 0;
  private final static int GET_INK_RANGE_COUNT = 1;
  private final static int GET_INK_RANGE_AT = 2;

  /**
   * x and y are buffer pointers and the strides give the byte distance between successive values,
   * so one layout serves interleaved and separate reads; pointCount receives the number of points.
   */
  private static final class GetPointsParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Pointer x = new Pointer(this);
    final OpaquePointer xByteStride = new OpaquePointer(this);
    final Pointer y = new Pointer(this);
    final OpaquePointer yByteStride = new OpaquePointer(this);
    final Pointer pointCount = new Pointer(this);
  }

  public final float[] getPointsXY(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetPointsParameters parameters = new GetPointsParameters();
    parameters.engine.set(E);
    parameters.target.set(O);
    // Filled by the first call; the same parameter list, still holding this pointer, is reused for
    // the second.
    UInt32 pointCount = new UInt32();
    parameters.pointCount.set(pointCount);

    if(!Library.invokeBooleanInterfaceFunction(E, I, GET_POINTS, parameters))
      Library.getError(E);

    // No points: there is no buffer to fill, and xy[0] below would index an empty array.
    if (pointCount.get() == 0)
      return new float[0];

    // x and y interleaved: stride of two floats
    Float32[] xy = Float32.newArray(2 * (int)pointCount.get());
    // x writes start at element 0 and y writes at element 1; for 3 points the result reads x0, y0,
    // x1, y1, x2, y2.
    parameters.x.set(xy[0]);
    parameters.xByteStride.set(8L);
    parameters.y.set(xy[1]);
    parameters.yByteStride.set(8L);

    if(!Library.invokeBooleanInterfaceFunction(E, I, GET_POINTS, parameters))
      Library.getError(E);

    float[] result = new float[xy.length];
    for (int i = 0; i < xy.length; ++i)
      result[i] = xy[i].get();
    return result;
  }

  public final float[] getPointsX(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetPointsParameters parameters = new GetPointsParameters();
    parameters.engine.set(E);
    parameters.target.set(O);
    UInt32 pointCount = new UInt32();
    parameters.pointCount.set(pointCount);

    if(!Library.invokeBooleanInterfaceFunction(E, I, GET_POINTS, parameters))
      Library.getError(E);

    // No points: there is no buffer to fill, and x[0] below would index an empty array.
    if (pointCount.get() == 0)
      return new float[0];

    // One Float32 per point; y and its stride stay unset in this parameter list.
    Float32[] x = Float32.newArray((int)pointCount.get());
    parameters.x.set(x[0]);
    // 4 bytes is one 32-bit float, so x values are packed next to each other.
    parameters.xByteStride.set(4L);

    if(!Library.invokeBooleanInterfaceFunction(E, I, GET_POINTS, parameters))
      Library.getError(E);

    float[] result = new float[x.length];
    for (int i = 0; i < x.length; ++i)
      result[i] = x[i].get();
    return result;
  }

  public final float[] getPointsY(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetPointsParameters parameters = new GetPointsParameters();
    parameters.engine.set(E);
    parameters.target.set(O);
    UInt32 pointCount = new UInt32();
    parameters.pointCount.set(pointCount);

    if(!Library.invokeBooleanInterfaceFunction(E, I, GET_POINTS, parameters))
      Library.getError(E);

    // No points: there is no buffer to fill, and y[0] below would index an empty array.
    if (pointCount.get() == 0)
      return new float[0];

    // Mirror of getPointsX with only the y pointer and stride set.
    Float32[] y = Float32.newArray((int)pointCount.get());
    parameters.y.set(y[0]);
    parameters.yByteStride.set(4L);

    if(!Library.invokeBooleanInterfaceFunction(E, I, GET_POINTS, parameters))
      Library.getError(E);

    float[] result = new float[y.length];
    for (int i = 0; i < y.length; ++i)
      result[i] = y[i].get();
    return result;
  }

  /**
   * Only the two handles are passed; the count comes back as the function's return value.
   */
  private static final class GetInkRangeCountParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }

  public final int getInkRangeCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetInkRangeCountParameters parameters = new GetInkRangeCountParameters();
    parameters.engine.set(E);
    parameters.target.set(O);

    int count;
    // -1 is the failure sentinel; any other value, including 0, is returned as the count.
    if (-1 == (count = Library.invokeIntInterfaceFunction(E, I, GET_INK_RANGE_COUNT, parameters)))
      Library.getError(E);
    return count;
  }

  private static final class GetInkRangeAtParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    /**
     * Index travels as an unsigned 32-bit value; negative indices are rejected before it is set.
     */
    final ParameterList.UInt32 index = new ParameterList.UInt32(this);
    final Pointer range = new Pointer(this);
  }

  public final voShapeInkRange getInkRangeAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");
    // Only the lower bound is checked here; an index at or past the range count is left for the
    // engine to reject, and that failure is handled through Library.getError.
    if(index < 0)
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetInkRangeAtParameters parameters = new GetInkRangeAtParameters();
    parameters.engine.set(E);
    parameters.target.set(O);
    parameters.index.set(index);
    // Struct that the engine fills through the range pointer and that is returned to the caller.
    voShapeInkRange range = new voShapeInkRange();
    parameters.range.set(range);

    if(!Library.invokeBooleanInterfaceFunction(E, I, GET_INK_RANGE_AT, parameters))
      Library.getError(E);

    return range;
  }
}

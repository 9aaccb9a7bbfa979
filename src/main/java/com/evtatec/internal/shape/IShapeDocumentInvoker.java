/*
 * Forwards operations on a native shape document to engine interface functions called by index.
 * Each public method checks its arguments in Java, reads the native engine and instance handles
 * from the target, looks up the interface through IFACE, fills a fresh parameter list for that
 * operation and invokes one function. On a failed call (false, -1 or a zero pointer) control goes
 * to Library.getError. Stroke coordinates cross the boundary as Float32 buffers with byte strides,
 * and the stroke getters call the engine twice: first to learn the point count, then to fill a
 * buffer of that size. The class keeps no state besides constants, so every call stands alone.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IFloatStroke;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.UInt32;
import com.evtatec.shape.ShapeInkRange;
import com.evtatec.shape.ShapePrimitive;
import com.evtatec.shape.ShapeSegment;
import com.evtatec.shape.UnmatchedShapeSegmentException;

/**
 * Holds no instance fields, and every method takes the target engine object explicitly, so one
 * instance can serve any number of documents.
 */
public final class IShapeDocumentInvoker
{
  /**
   * Interface identifier, read once when the class loads and passed to Library.getInterface by
   * every method to find the function table on the target.
   */
  private static final int IFACE = VO_SHAPE_I.VO_IShapeDocument.getValue();

  /**
   * Function indices within that interface; each method passes exactly one of them to the invoke
   * call, so these values have to line up with the native function table.
   */
  private static final int CLEAR = 0;
  private static final int ADD_STROKE = 1;
  private static final int ADD_PRIMITIVE = 2;
  private static final int START_SEGMENT = 3;
  private static final int END_SEGMENT = 4;
  private static final int GET_SEGMENT_COUNT = 5;
  private static final int GET_SEGMENT_AT = 6;
  private static final int REMOVE_SEGMENT_AT = 7;
  private static final int INSERT_SEGMENT_AT = 8;
  private static final int GET_STROKE_COUNT = 9;
  private static final int GET_STROKE_AT = 10;
  private static final int SET_COORDINATE_RESOLUTION = 11;
  private static final int DELETE_COMPONENT_AT = 12;
  private static final int UNDELETE_COMPONENT_AT = 13;
  private static final int COMMIT_RESULT = 14;

  public final void clear(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    // The engine handle is used twice: to address the library calls and as the first entry of the
    // parameter list, with the target handle as the second.
    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final ClearStartEndGetParameters parameters = new ClearStartEndGetParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);

    // A false return marks failure, and the engine's error is then fetched through
    // Library.getError; nothing else runs after it here.
    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, CLEAR, parameters))
    {
      Library.getError(engine);
    }
  }

  /**
   * Reads the point count and every coordinate through the stroke interface and copies them into a
   * native buffer, so the stroke is sampled only during this call.
   */
  public final void addStroke(final EngineObject target, final IFloatStroke stroke) throws IllegalStateException, InvalidOperationException, NullPointerException, IllegalArgumentException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (stroke == null)
    {
      throw new NullPointerException("invalid stroke: null is not allowed");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final AddStrokeParameters parameters = new AddStrokeParameters();

    final int pointCount = stroke.getPointCount();
    // An empty stroke is rejected before any native call, because the code below reads xy[0] and
    // xy[1], which do not exist for a zero-length buffer.
    if (pointCount <= 0)
    {
      throw new IllegalArgumentException("invalid stroke: point count must be > 0");
    }
    // Interleaved layout: for 3 points the 6 elements hold x0, y0, x1, y1, x2, y2.
    final Float32[] xy = Float32.newArray(2 * pointCount);
    int i = 0;
    for (int index = 0; index < pointCount; ++index)
    {
      xy[i++].set(stroke.getX(index));
      xy[i++].set(stroke.getY(index));
    }

    parameters.engine.set(engine);
    parameters.target.set(instance);
    // The x pointer starts at the first element and the y pointer at the second; a byte stride of
    // 8 skips one x/y pair of 32-bit floats per point, so both walk the same buffer.
    parameters.x.set(xy[0]);
    parameters.xByteStride.set(8);
    parameters.y.set(xy[1]);
    parameters.yByteStride.set(8);
    parameters.pointCount.set(pointCount);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_STROKE, parameters))
    {
      Library.getError(engine);
    }
  }

  /**
   * Same transfer as the stroke overload, but from parallel arrays; the values are copied into the
   * native buffer, so the arrays can be reused after the call returns.
   */
  public final void addStroke(final EngineObject target, final float[] x, final float[] y) 
  throws IllegalStateException, InvalidOperationException, NullPointerException, IllegalArgumentException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (x == null)
    {
      throw new NullPointerException("invalid x coordinate array: null is not allowed");
    }
    if (y == null)
    {
      throw new NullPointerException("invalid y coordinate array: null is not allowed");
    }
    // Length equality is tested before emptiness, so two empty arrays pass the first test and are
    // rejected by the second.
    if (x.length != y.length)
    {
      throw new IllegalArgumentException("invalid x and y coordinate arrays: must have the same length");
    }
    if (x.length == 0)
    {
      throw new IllegalArgumentException("invalid x and y coordinate arrays: must not be empty");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final AddStrokeParameters parameters = new AddStrokeParameters();

    // Both arrays have already been checked to have equal, non-zero length, so x.length is the
    // point count for both.
    final int pointCount = x.length;
    final Float32[] xy = Float32.newArray(2 * pointCount);
    int i = 0;
    for (int index = 0; index < pointCount; ++index)
    {
      xy[i++].set(x[index]);
      xy[i++].set(y[index]);
    }

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.x.set(xy[0]);
    parameters.xByteStride.set(8);
    parameters.y.set(xy[1]);
    parameters.yByteStride.set(8);
    parameters.pointCount.set(pointCount);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_STROKE, parameters))
    {
      Library.getError(engine);
    }
  }

  /**
   * Takes count points from each array, starting at a separate offset in each.
   */
  public final void addStroke(final EngineObject target, final float[] x, final int xOffset, final float[] y, final int yOffset, final int count) 
  throws IllegalStateException, InvalidOperationException, NullPointerException, IllegalArgumentException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (x == null)
    {
      throw new NullPointerException("invalid x coordinate array: null is not allowed");
    }
    if (y == null)
    {
      throw new NullPointerException("invalid y coordinate array: null is not allowed");
    }
    if (count <= 0)
    {
      throw new IllegalArgumentException("invalid count: must be > 0");
    }
    if (x.length < count)
    {
      throw new IllegalArgumentException("invalid x: not enough elements");
    }
    if (y.length < count)
    {
      throw new IllegalArgumentException("invalid y: not enough elements");
    }
    if (xOffset < 0 || xOffset >= x.length)
    {
      throw new IllegalArgumentException("invalid xOffset: out of range");
    }
    if (yOffset < 0 || yOffset >= y.length)
    {
      throw new IllegalArgumentException("invalid yOffset: out of range");
    }
    // Together with the offset checks, this keeps every index read below in range; e.g. xOffset 2
    // with count 3 needs x.length of at least 5 and reads x[2], x[3] and x[4].
    if (xOffset + count > x.length || yOffset + count > y.length)
    {
      throw new IllegalArgumentException("invalid count: out of range");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final AddStrokeParameters parameters = new AddStrokeParameters();

    final int pointCount = count;
    final Float32[] xy = Float32.newArray(2 * pointCount);
    int i = 0;
    for (int index = 0; index < pointCount; ++index)
    {
      // The source index shifts by the offset while i advances by 2, so the packed buffer has the
      // same layout as in the other overloads.
      xy[i++].set(x[index + xOffset]);
      xy[i++].set(y[index + yOffset]);
    }

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.x.set(xy[0]);
    parameters.xByteStride.set(8);
    parameters.y.set(xy[1]);
    parameters.yByteStride.set(8);
    parameters.pointCount.set(pointCount);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_STROKE, parameters))
    {
      Library.getError(engine);
    }
  }

  /**
   * Point k is read from x[xOffset + k*xStride] and y[yOffset + k*yStride]; these strides count
   * array elements, unlike the byte strides sent to the engine.
   */
  public final void addStroke(final EngineObject target, final float[] x, final int xOffset, final int xStride, final float[] y, final int yOffset, final int yStride, final int count) 
  throws IllegalStateException, InvalidOperationException, NullPointerException, IllegalArgumentException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (x == null)
    {
      throw new NullPointerException("invalid x coordinate array: null is not allowed");
    }
    if (y == null)
    {
      throw new NullPointerException("invalid y coordinate array: null is not allowed");
    }
    if (count <= 0)
    {
      throw new IllegalArgumentException("invalid count: must be > 0");
    }
    if (x.length < count)
    {
      throw new IllegalArgumentException("invalid x: not enough elements");
    }
    if (y.length < count)
    {
      throw new IllegalArgumentException("invalid y: not enough elements");
    }
    if (xOffset < 0 || xOffset >= x.length)
    {
      throw new IllegalArgumentException("invalid xOffset: out of range");
    }
    if (xStride < 1)
    {
      throw new IllegalArgumentException("invalid xStride: out of range");
    }
    // The last point read sits at xOffset + (count-1)*xStride; e.g. offset 1, stride 2, count 3
    // reads index 5, so x.length must be at least 6.
    if (xOffset + (count-1) * xStride >= x.length)
    {
      throw new IllegalArgumentException("invalid xOffset, xStride and count combination: out of range");
    }
    if (yOffset < 0 || yOffset >= y.length)
    {
      throw new IllegalArgumentException("invalid yOffset: out of range");
    }
    if (yStride < 1)
    {
      throw new IllegalArgumentException("invalid yStride: out of range");
    }
    // Same bound for y, computed on its own offset and stride, so x and y may come from
    // differently shaped arrays.
    if (yOffset + (count-1) * yStride >= y.length)
    {
      throw new IllegalArgumentException("invalid yOffset, yStride and count combination: out of range");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final AddStrokeParameters parameters = new AddStrokeParameters();

    final int pointCount = count;
    final Float32[] xy = Float32.newArray(2 * pointCount);
    int i = 0;
    // Source indices advance by the caller's strides while the buffer index advances by 2, so the
    // engine receives the 8-byte-stride layout whatever the input strides are.
    int indexX = xOffset;
    int indexY = yOffset;
    for (int index = 0; index < pointCount; ++index)
    {
      xy[i++].set(x[indexX]);
      xy[i++].set(y[indexY]);
      indexX += xStride;
      indexY += yStride;
    }

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.x.set(xy[0]);
    parameters.xByteStride.set(8);
    parameters.y.set(xy[1]);
    parameters.yByteStride.set(8);
    parameters.pointCount.set(pointCount);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_STROKE, parameters))
    {
      Library.getError(engine);
    }
  }

  /**
   * Sends only the primitive's native reference to the engine, next to the target handle.
   */
  public final void addPrimitive(final EngineObject target, final ShapePrimitive primitive) 
  throws NullPointerException, IllegalStateException, InvalidOperationException, InvalidObjectException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (primitive == null)
    {
      throw new NullPointerException("invalid primitive: null is not allowed");
    }
    // checkEngine is applied to target and primitive before any native reference is read or the
    // interface is looked up.
    Library.checkEngine(target, primitive);

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long primitive$ = primitive.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final AddPrimitiveParameters parameters = new AddPrimitiveParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.primitive.set(primitive$);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_PRIMITIVE, parameters))
    {
      Library.getError(engine);
    }
  }

  /**
   * Needs no input beyond the two handles, so it shares the parameter list used by clear and the
   * count getters.
   */
  public final void startSegment(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final ClearStartEndGetParameters parameters = new ClearStartEndGetParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, START_SEGMENT, parameters))
    {
      Library.getError(engine);
    }
  }

  /**
   * Built the same way as startSegment, with the same two-entry parameter list; only the function
   * index differs.
   */
  public final void endSegment(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException, UnmatchedShapeSegmentException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final ClearStartEndGetParameters parameters = new ClearStartEndGetParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, END_SEGMENT, parameters))
    {
      Library.getError(engine);
    }
  }

  public final int getSegmentCount(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final ClearStartEndGetParameters parameters = new ClearStartEndGetParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);

    // -1 is the failure sentinel for int results; any other value, including 0, is returned as the
    // count.
    final int return$ = Library.invokeIntInterfaceFunction(engine, interface_, GET_SEGMENT_COUNT, parameters);
    if (return$ == -1)
    {
      Library.getError(engine);
    }

    return return$;
  }

  public final ShapeSegment getSegmentAt(final EngineObject target, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // Only the lower bound is tested here; the segment count is not queried, so an index past the
    // end is passed on to the native call.
    if (index < 0)
    {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    // The Engine object is kept as well as its handle, because EngineObjectFactory needs it to
    // wrap the returned segment.
    final Engine engine = target.getEngine();
    final long engine$ = engine.getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine$, instance, IFACE);

    final GetSegmentAtParameters parameters = new GetSegmentAtParameters();

    parameters.engine.set(engine$);
    parameters.target.set(instance);
    // The index goes into an unsigned 32-bit slot; the negative check above keeps it from becoming
    // a very large unsigned value.
    parameters.index.set(index);

    // A zero pointer means no segment came back, and the engine's error is fetched.
    final long return$ = Library.invokePointerInterfaceFunction(engine$, interface_, GET_SEGMENT_AT, parameters);
    if (return$ == 0)
    {
      Library.getError(engine$);
    }

    // Runs only with assertions enabled, confirming that the native object has the segment type
    // the cast below relies on.
    assert VO_SHAPE_T.VO_ShapeSegment.getValue() == Library.getType(engine$, return$);

    // The factory wraps the native pointer in a Java object for the given type code, which is then
    // cast to ShapeSegment.
    return (ShapeSegment)EngineObjectFactory.create(engine, VO_SHAPE_T.VO_ShapeSegment.getValue(), return$);
  }

  public final void removeSegmentAt(final EngineObject target, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (index < 0)
    {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final RemoveSegmentAtParameters parameters = new RemoveSegmentAtParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.index.set(index);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, REMOVE_SEGMENT_AT, parameters))
    {
      Library.getError(engine);
    }
  }

  public final void insertSegmentAt(final EngineObject target, final EngineObject segment, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (segment == null)
    {
      throw new NullPointerException("invalid segment: null is not allowed");
    }
    if (index < 0)
    {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }
    // checkEngine is applied to target and segment before either native reference is read.
    Library.checkEngine(target, segment);

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long segment$ = segment.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final InsertSegmentAtParameters parameters = new InsertSegmentAtParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.segment.set(segment$);
    parameters.index.set(index);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, INSERT_SEGMENT_AT, parameters))
    {
      Library.getError(engine);
    }
  }

  public final int getStrokeCount(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final ClearStartEndGetParameters parameters = new ClearStartEndGetParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);

    // Same -1 sentinel convention as getSegmentCount.
    final int return$ = Library.invokeIntInterfaceFunction(engine, interface_, GET_STROKE_COUNT, parameters);
    if (return$ == -1)
    {
      Library.getError(engine);
    }

    return return$;
  }

  /**
   * Two-pass read that returns coordinates interleaved as x0, y0, x1, y1 and so on; the first call
   * only asks for the point count, and the second fills a buffer sized from it.
   */
  public final float[] getStrokeXYAt(final EngineObject target, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (index < 0)
    {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final GetStrokeAtParameters parameters = new GetStrokeAtParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.index.set(index);

    // The count lives in its own UInt32 and only its address goes into the parameters, so the
    // engine can write the point count back into it.
    final UInt32 pointCount = new UInt32();
    parameters.pointCount.set(pointCount);
    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, GET_STROKE_AT, parameters))
    {
      Library.getError(engine);
    }

    // No points: there is no buffer to fill, and xy[0] below would index an empty array.
    if (pointCount.get() == 0)
    {
      return new float[0];
    }

    // Buffer size is twice the count; e.g. 4 points give 8 elements. The count is held unsigned,
    // hence the cast to int.
    final Float32[] xy = Float32.newArray(2 * (int)pointCount.get());
    parameters.x.set(xy[0]);
    parameters.xByteStride.set(8);
    parameters.y.set(xy[1]);
    parameters.yByteStride.set(8);

    // The same parameter list is reused, so index and the count pointer are still set; only the
    // buffers and strides are added for this pass.
    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, GET_STROKE_AT, parameters))
    {
      Library.getError(engine);
    }

    // Copies the native buffer into a plain float array, so the caller holds no Float32 objects.
    final float[] return$ = new float[xy.length];
    for (int i = 0; i < xy.length; ++i)
    {
      return$[i] = xy[i].get();
    }

    return return$;
  }
  
  /**
   * Same two passes as getStrokeXYAt, but only the x pointer is set; a 4-byte stride packs
   * consecutive floats, so 3 points fill x[0] to x[2].
   */
  public final float[] getStrokeXAt(final EngineObject target, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (index < 0)
    {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final GetStrokeAtParameters parameters = new GetStrokeAtParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.index.set(index);

    final UInt32 pointCount = new UInt32();
    parameters.pointCount.set(pointCount);
    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, GET_STROKE_AT, parameters))
    {
      Library.getError(engine);
    }

    // No points: there is no buffer to fill, and x[0] below would index an empty array.
    if (pointCount.get() == 0)
    {
      return new float[0];
    }

    final Float32[] x = Float32.newArray((int)pointCount.get());
    parameters.x.set(x[0]);
    parameters.xByteStride.set(4);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, GET_STROKE_AT, parameters))
    {
      Library.getError(engine);
    }

    final float[] return$ = new float[x.length];
    for (int i = 0; i < x.length; ++i)
    {
      return$[i] = x[i].get();
    }

    return return$;
  }

  /**
   * Mirror of getStrokeXAt: only the y pointer is set for the second call, with a 4-byte stride.
   */
  public final float[] getStrokeYAt(final EngineObject target, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (index < 0)
    {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final GetStrokeAtParameters parameters = new GetStrokeAtParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.index.set(index);

    final UInt32 pointCount = new UInt32();
    parameters.pointCount.set(pointCount);
    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, GET_STROKE_AT, parameters))
    {
      Library.getError(engine);
    }

    // No points: there is no buffer to fill, and y[0] below would index an empty array.
    if (pointCount.get() == 0)
    {
      return new float[0];
    }

    final Float32[] y = Float32.newArray((int)pointCount.get());
    parameters.y.set(y[0]);
    parameters.yByteStride.set(4);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, GET_STROKE_AT, parameters))
    {
      Library.getError(engine);
    }

    final float[] return$ = new float[y.length];
    for (int i = 0; i < y.length; ++i)
    {
      return$[i] = y[i].get();
    }

    return return$;
  }

  public final void setCoordinateResolution(final EngineObject target, final float resolution) throws NullPointerException, IllegalStateException, InvalidOperationException, IllegalArgumentException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // NaN needs its own test because every comparison with NaN is false, so the resolution < 0
    // test below would let it through.
    if (Float.isNaN(resolution))
    {
      throw new IllegalArgumentException("invalid resolution: NaN is not allowed");
    }
    if (Float.isInfinite(resolution))
    {
      throw new IllegalArgumentException("invalid resolution: infinitely large magnitude is not allowed");
    }
    // Zero is accepted, and so is -0.0f, since -0.0f < 0 is false.
    if (resolution < 0)
    {
      throw new IllegalArgumentException("invalid resolution: must be >= 0");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final SetCoordinateResolutionParameters parameters = new SetCoordinateResolutionParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);
    // The value is sent unchanged as a 32-bit float; no scaling or rounding happens here.
    parameters.resolution.set(resolution);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, SET_COORDINATE_RESOLUTION, parameters))
    {
      Library.getError(engine);
    }
  }

 /**
  * Only the sign of the index is tested, as in the segment methods; the upper bound is left to the
  * native call.
  */
 public final void deleteComponentAt(final EngineObject target, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (index < 0)
    {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final DeleteUnDeleteComponentAtParameters parameters = new DeleteUnDeleteComponentAtParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.index.set(index);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, DELETE_COMPONENT_AT, parameters))
    {
      Library.getError(engine);
    }
  }

  /**
   * Same parameters as deleteComponentAt; only the function index differs.
   */
  public final void undeleteComponentAt(final EngineObject target, final int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (index < 0)
    {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final DeleteUnDeleteComponentAtParameters parameters = new DeleteUnDeleteComponentAtParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);
    parameters.index.set(index);

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, UNDELETE_COMPONENT_AT, parameters))
    {
      Library.getError(engine);
    }
  }

  /**
   * ranges may be null, which sends a null pointer with a count of 0.
   */
  public final void commitResult(final EngineObject target, final ShapeInkRange[] ranges) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
    {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    final long engine = target.getEngine().getNativeReference();
    final long instance = target.getNativeReference();

    final long interface_ = Library.getInterface(engine, instance, IFACE);

    final CommitResultParameters parameters = new CommitResultParameters();

    parameters.engine.set(engine);
    parameters.target.set(instance);

    if (ranges == null)
    {
      parameters.ranges.set(null);
      parameters.count.set(0);
    }
    else
    {
      // Each ShapeInkRange is copied field by field into a native-layout array, so later changes
      // to the Java objects do not reach this call.
      final voShapeInkRange[] ranges$ = voShapeInkRange.newArray(ranges.length);
      for (int i = 0; i < ranges.length; ++i)
      {
        ranges$[i].stroke.set(ranges[i].getStroke());
        ranges$[i].firstPoint.set(ranges[i].getFirstPoint());
        ranges$[i].lastPoint.set(ranges[i].getLastPoint());
      }

      // The address of the first native range and the number of ranges are passed together, so the
      // engine reads count consecutive entries from there.
      parameters.ranges.set(ranges$[0]);
      parameters.count.set(ranges$.length);
    }

    if (!Library.invokeBooleanInterfaceFunction(engine, interface_, COMMIT_RESULT, parameters))
    {
      Library.getError(engine);
    }
  }

  // Parameters

  private static final class ClearStartEndGetParameters extends ParameterList
  {
    /**
     * Shared by clear, startSegment, endSegment, getSegmentCount and getStrokeCount, which need
     * only the two handles. Java creates the fields in declaration order and hands each one this
     * list, so reordering fields here changes what the call receives.
     */
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }

  private static final class AddStrokeParameters extends ParameterList
  {
    /**
     * Layout for ADD_STROKE: x and y point into one interleaved buffer, the byte strides travel in
     * OpaquePointer slots, and pointCount is passed by value.
     */
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Pointer x = new Pointer(this);
    final OpaquePointer xByteStride = new OpaquePointer(this);
    final Pointer y = new Pointer(this);
    final OpaquePointer yByteStride = new OpaquePointer(this);
    final UInt32 pointCount = new UInt32(this);
  }

  private static final class AddPrimitiveParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer primitive = new OpaquePointer(this);
  }

  private static final class GetSegmentAtParameters extends ParameterList
  {
    /**
     * Engine, target and an unsigned index, the same shape as RemoveSegmentAtParameters.
     */
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final UInt32 index = new UInt32(this);
  }

  private static final class RemoveSegmentAtParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final UInt32 index = new UInt32(this);
  }

  private static final class InsertSegmentAtParameters extends ParameterList
  {
    /**
     * The segment travels as its native reference, followed by the unsigned insert index.
     */
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer segment = new OpaquePointer(this);
    final UInt32 index = new UInt32(this);
  }

  private static final class GetStrokeAtParameters extends ParameterList
  {
    /**
     * Unlike AddStrokeParameters, pointCount here is a Pointer to a count the engine fills; x and
     * y stay unset on the first call, which asks only for the count.
     */
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final UInt32 index = new UInt32(this);
    final Pointer x = new Pointer(this);
    final OpaquePointer xByteStride = new OpaquePointer(this);
    final Pointer y = new Pointer(this);
    final OpaquePointer yByteStride = new OpaquePointer(this);
    final Pointer pointCount = new Pointer(this);
  }

  private static final class SetCoordinateResolutionParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    /**
     * The resolution is carried by value as a 32-bit float.
     */
    final Float32 resolution = new Float32(this);
  }

  private static final class DeleteUnDeleteComponentAtParameters extends ParameterList
  {
    /**
     * Shared by deleteComponentAt and undeleteComponentAt.
     */
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final UInt32 index = new UInt32(this);
  }

  private static final class CommitResultParameters extends ParameterList
  {
    /**
     * ranges points at the first native range or is null, and count says how many entries follow
     * it.
     */
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Pointer ranges = new Pointer(this);
    final UInt32 count = new UInt32(this);
  }

}

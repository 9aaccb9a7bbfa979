/*
 * Stand-in for the native engine library: the base of the objects that the stand-in engine holds.
 */
package com.evtatec.internal.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object of the stand-in engine: its type, the interfaces it answers, its property values and
 * the objects attached to it.
 */
abstract class NativeObject
{
  final long engine;
  final int type;
  final long handle;
  private final int[] implemented;
  /**
   * Interface handles already given out, by interface id.
   */
  final Map<Integer, Long> interfaces = new HashMap<Integer, Long>();
  /**
   * Property values that were set; the others have their default.
   */
  final Map<Integer, Float> properties = new HashMap<Integer, Float>();
  final List<NativeObject> attached = new ArrayList<NativeObject>();

  NativeObject(long engine, int type, int... implemented)
  {
    this.engine = engine;
    this.type = type;
    this.implemented = implemented;
    this.handle = Library.register(this);
  }

  final boolean implementsInterface(int iface)
  {
    for (int id : implemented)
      if (id == iface)
        return true;
    return false;
  }

  /**
   * The type whose properties this object has.
   */
  int propertyOwner()
  {
    return type;
  }

  final float property(TypeSafeEnum property)
  {
    return property(property.getValue());
  }

  final float property(int property)
  {
    final Float value = properties.get(property);
    return value != null ? value : Library.byDefault(property);
  }

  /**
   * Runs one function of an interface that this object implements. Functions that return nothing
   * return TRUE.
   *
   * @throws Failure when the function fails
   */
  Object invoke(int iface, int function, ParameterList parameters)
  {
    if (iface != IAttachTargetInvoker.IFACE)
      throw failure(VO_ENGINE_ERR.VO_INVALID_OPERATION, "unknown function " + function + " of interface " + iface);
    switch (function)
    {
      case 0:
      case 1:
      {
        final NativeObject object = Library.object(engine, handleAt(parameters, 2), NativeObject.class);
        if (function == 0 && !accepts(object))
          throw failure(VO_ENGINE_ERR.VO_INVALID_OBJECT, "object of type " + object.type + " cannot be attached to type " + type);
        if (function == 0 && attached.contains(object))
          throw failure(VO_ENGINE_ERR.VO_INVALID_OPERATION, "object already attached");
        if (function == 1 && !attached.contains(object))
          throw failure(VO_ENGINE_ERR.VO_INVALID_OPERATION, "object not attached");
        if (function == 0)
          attached.add(object);
        else
          attached.remove(object);
        attachedChanged(object, function == 0);
        return Boolean.TRUE;
      }
      case 2:
        return attached.size();
      default:
        return attached.get(index(indexAt(parameters, 2), attached.size())).handle;
    }
  }

  boolean accepts(NativeObject object)
  {
    return false;
  }

  void attachedChanged(NativeObject object, boolean attach)
  {
  }

  // Arguments, read by their position in the parameter list

  static final long handleAt(ParameterList parameters, int position)
  {
    return parameters.fields.get(position).getLong(0);
  }

  static final long indexAt(ParameterList parameters, int position)
  {
    return parameters.fields.get(position).getInt(0) & 0xFFFFFFFFL;
  }

  static final int int32At(ParameterList parameters, int position)
  {
    return parameters.fields.get(position).getInt(0);
  }

  static final float floatAt(ParameterList parameters, int position)
  {
    return parameters.fields.get(position).getFloat(0);
  }

  static final Data pointerAt(ParameterList parameters, int position)
  {
    return parameters.fields.get(position).getPointer(0);
  }

  /**
   * Reads count floats, one every byteStride bytes.
   */
  static final float[] readFloats(Data from, long byteStride, int count)
  {
    final float[] values = new float[count];
    for (int k = 0; k < count; ++k)
      values[k] = from.getFloat((int) (k * byteStride));
    return values;
  }

  /**
   * Writes the floats one every byteStride bytes; a NULL buffer is not asked for.
   */
  static final void writeFloats(Data to, long byteStride, float[] values)
  {
    if (to != null)
      for (int k = 0; k < values.length; ++k)
        to.putFloat((int) (k * byteStride), values[k]);
  }

  /**
   * Writes an ink range (stroke, first point, last point) into a voShapeInkRange.
   */
  static final void writeRange(Data to, float[] range)
  {
    to.putInt(0, (int) range[0]);
    to.putFloat(4, range[1]);
    to.putFloat(8, range[2]);
  }

  /**
   * @throws Failure VO_INDEX_OUT_OF_BOUNDS unless 0 <= index < size
   */
  static final int index(long index, int size)
  {
    if (index < 0 || index >= size)
      throw failure(VO_ENGINE_ERR.VO_INDEX_OUT_OF_BOUNDS, "invalid index " + index + ": must lie in 0 ... " + (size - 1));
    return (int) index;
  }

  static final Failure failure(TypeSafeEnum code, String message)
  {
    return new Failure(code.getValue(), message);
  }

  /**
   * An engine error: its code and message.
   */
  static final class Failure extends RuntimeException
  {
    private static final long serialVersionUID = 1L;
    final int code;

    Failure(int code, String message)
    {
      super(message);
      this.code = code;
    }

    RuntimeException exception()
    {
      return ExceptionFactory.create(code, getMessage());
    }
  }
}

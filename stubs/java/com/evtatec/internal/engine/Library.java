/*
 * Stand-in for the native engine library, which these machines do not have. It answers the calls
 * of the invokers with a small engine written in Java, in this package (see the README).
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.Charset;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.internal.shape.VO_SHAPE_BEAUTIFIER_PROP;
import com.evtatec.internal.shape.VO_SHAPE_DOCUMENT_PROP;
import com.evtatec.internal.shape.VO_SHAPE_HISTORY_MANAGER_PROP;
import com.evtatec.internal.shape.VO_SHAPE_RECOGNIZER_PROP;
import com.evtatec.internal.shape.VO_SHAPE_SEGMENT_PROP;
import com.evtatec.internal.shape.VO_SHAPE_T;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The engine library's entry points. Engines, objects and interfaces are known by unique positive
 * handles. A failing interface function records its error on the engine and returns the failure
 * value its invoker tests; getError throws it. The other calls throw at once.
 */
public final class Library
{
  private static final AtomicLong lastHandle = new AtomicLong();
  /**
   * Engines (EngineState), objects (NativeObject) and interfaces (Interface), by handle.
   */
  private static final Map<Long, Object> handles = new ConcurrentHashMap<Long, Object>();

  private record Property(int owner, char kind, float byDefault) {}

  /**
   * Properties by id: the type that owns them, their kind (f: Float32, b: Int8 flag, u: UInt32)
   * and their default.
   */
  private static final Map<Integer, Property> properties = new HashMap<Integer, Property>();

  static
  {
    property(VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_REJECT_DETECTION_SENSITIVITY, VO_SHAPE_T.VO_ShapeRecognizer, 'f', 0.5f);
    property(VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_SCRATCH_OUT_DETECTION_SENSITIVITY, VO_SHAPE_T.VO_ShapeRecognizer, 'f', 0.5f);
    property(VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_ALIGNMENT_STRENGTH, VO_SHAPE_T.VO_ShapeBeautifier, 'f', 0.5f);
    property(VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONGRUENCE_STRENGTH, VO_SHAPE_T.VO_ShapeBeautifier, 'f', 0.5f);
    property(VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONNECTION_STRENGTH, VO_SHAPE_T.VO_ShapeBeautifier, 'f', 0.5f);
    property(VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_COMMIT_RESULT, VO_SHAPE_T.VO_ShapeDocument, 'b', 0f);
    property(VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_SEGMENT_CREATION, VO_SHAPE_T.VO_ShapeDocument, 'b', 0f);
    property(VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_RECOGNITION, VO_SHAPE_T.VO_ShapeSegment, 'b', 0f);
    property(VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_BEAUTIFICATION, VO_SHAPE_T.VO_ShapeSegment, 'b', 0f);
    property(VO_SHAPE_HISTORY_MANAGER_PROP.VO_SHAPE_HISTORY_MANAGER_UNDO_STACK_DEPTH, VO_SHAPE_T.VO_ShapeHistoryManager, 'u', 10f);
  }

  private static final class EngineState
  {
    int errorCode;
    String errorMessage;
  }

  private record Interface(NativeObject object, int id) {}

  public static long createEngine()
  {
    final long engine = lastHandle.incrementAndGet();
    handles.put(engine, new EngineState());
    return engine;
  }

  public static long createObject(long engine, int type)
  {
    return createObject(engine, type, Pointer.NULL);
  }

  /**
   * @param data the structure to create a primitive from, or the name of a charset (a voString)
   */
  public static long createObject(long engine, int type, Pointer data)
  {
    engine(engine);
    try
    {
      final Data source = data.getPointer(0);
      if (type == VO_SHAPE_T.VO_ShapeDocument.getValue() || type == InkDocument.CONTENT_FIELD)
        return new InkDocument(engine, type).handle;
      if (type == VO_SHAPE_T.VO_ShapeRecognizer.getValue())
        return new Recognizer(engine).handle;
      if (type == VO_SHAPE_T.VO_ShapeBeautifier.getValue())
        return new Beautifier(engine).handle;
      if (type == VO_SHAPE_T.VO_ShapeHistoryManager.getValue())
        return new HistoryManager(engine).handle;
      if (type == Charset.VO_Charset)
        return new Knowledge.CharsetObject(engine, source).handle;
      if (isCompatible(engine, type, VO_SHAPE_T.VO_ShapePrimitive.getValue()) && type != VO_SHAPE_T.VO_ShapePrimitive.getValue())
        return new Primitive(engine, type, source).handle;
      throw NativeObject.failure(VO_ENGINE_ERR.VO_INVALID_ARGUMENT, "cannot create an object of type " + type);
    }
    catch (NativeObject.Failure f)
    {
      throw f.exception();
    }
  }

  public static long loadObject(long engine, String path)
  {
    engine(engine);
    try
    {
      return Knowledge.load(engine, path).handle;
    }
    catch (NativeObject.Failure f)
    {
      throw f.exception();
    }
  }

  public static int getType(long engine, long object)
  {
    return objectAtOnce(engine, object).type;
  }

  /**
   * The four primitive types are primitives, the four candidate types are candidates.
   */
  public static boolean isCompatible(long engine, int type, int baseType)
  {
    engine(engine);
    if (type == baseType)
      return true;
    if (baseType == VO_SHAPE_T.VO_ShapePrimitive.getValue())
      return type >= VO_SHAPE_T.VO_ShapeLine.getValue() && type <= VO_SHAPE_T.VO_ShapeDecoratedEllipticArc.getValue();
    if (baseType == VO_SHAPE_T.VO_ShapeCandidate.getValue())
      return type >= VO_SHAPE_T.VO_ShapeRecognized.getValue() && type <= VO_SHAPE_T.VO_ShapeRejected.getValue();
    return false;
  }

  public static long getInterface(long engine, long object, int iface)
  {
    final NativeObject target = objectAtOnce(engine, object);
    if (!target.implementsInterface(iface))
      throw new InvalidObjectException("object " + object + " of type " + target.type + " has no interface " + iface);
    return target.interfaces.computeIfAbsent(iface, id ->
      {
        final long handle = lastHandle.incrementAndGet();
        handles.put(handle, new Interface(target, id));
        return handle;
      });
  }

  public static boolean invokeBooleanInterfaceFunction(long engine, long iface, int function, ParameterList parameters)
  {
    final Object result = invoke(engine, iface, function, parameters);
    return result != null && (Boolean) result;
  }

  public static int invokeIntInterfaceFunction(long engine, long iface, int function, ParameterList parameters)
  {
    final Object result = invoke(engine, iface, function, parameters);
    return result == null ? -1 : (Integer) result;
  }

  public static float invokeFloatInterfaceFunction(long engine, long iface, int function, ParameterList parameters)
  {
    final Object result = invoke(engine, iface, function, parameters);
    return result == null ? -1f : (Float) result;
  }

  public static long invokePointerInterfaceFunction(long engine, long iface, int function, ParameterList parameters)
  {
    final Object result = invoke(engine, iface, function, parameters);
    return result == null ? 0L : (Long) result;
  }

  public static void getProperty(long engine, long object, int property, Pointer value)
  {
    final NativeObject target = objectAtOnce(engine, object);
    final char kind = property(target, property).kind();
    final Data data = value.getPointer(0);
    final float current = target.property(property);
    if (kind == 'f')
      data.putFloat(0, current);
    else if (kind == 'b')
      data.putByte(0, (byte) current);
    else
      data.putInt(0, (int) current);
  }

  /**
   * A NULL value restores the property's default.
   */
  public static void setProperty(long engine, long object, int property, Pointer value)
  {
    final NativeObject target = objectAtOnce(engine, object);
    final char kind = property(target, property).kind();
    final Data data = value.getPointer(0);
    if (data == null)
      target.properties.remove(property);
    else
      target.properties.put(property, kind == 'f' ? data.getFloat(0) : kind == 'b' ? data.getByte(0) : (float) (data.getInt(0) & 0xFFFFFFFFL));
  }

  /**
   * Throws the error that the engine's last failing interface function recorded.
   */
  public static void getError(long engine)
  {
    final EngineState state = engine(engine);
    throw ExceptionFactory.create(state.errorCode, state.errorMessage);
  }

  /**
   * @throws InvalidObjectException when the two objects belong to different engines
   */
  public static void checkEngine(EngineObject first, EngineObject second)
  {
    if (first.getEngine().getNativeReference() != second.getEngine().getNativeReference())
      throw new InvalidObjectException("invalid object: belongs to another engine");
  }

  // Engine side

  static long register(Object object)
  {
    final long handle = lastHandle.incrementAndGet();
    handles.put(handle, object);
    return handle;
  }

  static float byDefault(int property)
  {
    return properties.get(property).byDefault();
  }

  /**
   * @throws NativeObject.Failure when the handle is no object of that class in that engine
   */
  static <T extends NativeObject> T object(long engine, long handle, Class<T> c)
  {
    final Object object = handles.get(handle);
    if (!c.isInstance(object) || ((NativeObject) object).engine != engine)
      throw NativeObject.failure(VO_ENGINE_ERR.VO_INVALID_OBJECT, "invalid object " + handle + ": not a " + c.getSimpleName() + " of engine " + engine);
    return c.cast(object);
  }

  private static NativeObject objectAtOnce(long engine, long handle)
  {
    engine(engine);
    try
    {
      return object(engine, handle, NativeObject.class);
    }
    catch (NativeObject.Failure f)
    {
      throw f.exception();
    }
  }

  private static EngineState engine(long engine)
  {
    final Object state = handles.get(engine);
    if (!(state instanceof EngineState))
      throw new IllegalStateException("invalid engine " + engine);
    return (EngineState) state;
  }

  private static void property(TypeSafeEnum property, TypeSafeEnum owner, char kind, float byDefault)
  {
    properties.put(property.getValue(), new Property(owner.getValue(), kind, byDefault));
  }

  private static Property property(NativeObject target, int property)
  {
    final Property found = properties.get(property);
    if (found == null || found.owner() != target.propertyOwner())
      throw new IllegalArgumentException("invalid property " + property + " for type " + target.type);
    return found;
  }

  private static Object invoke(long engine, long iface, int function, ParameterList parameters)
  {
    final EngineState state = engine(engine);
    final Object found = handles.get(iface);
    if (!(found instanceof Interface) || ((Interface) found).object().engine != engine)
      throw new InvalidObjectException("invalid interface " + iface);
    final Interface target = (Interface) found;
    try
    {
      return target.object().invoke(target.id(), function, parameters);
    }
    catch (NativeObject.Failure f)
    {
      state.errorCode = f.code;
      state.errorMessage = f.getMessage();
      return null;
    }
  }

  private Library()
  {
  }
}

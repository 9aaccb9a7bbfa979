package com.evtatec.internal.engine;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps engine object types to the Java classes that wrap them.
 */
public final class EngineObjectFactory
{
  /**
   * A concurrent map, so registration and lookup may run on different threads.
   */
  private static final Map<Integer, Class> classes = new ConcurrentHashMap<Integer, Class>();

  public static final void register(int type, Class c)
  {
    // A later registration for the same type replaces the earlier one.
    classes.put(type, c);
  }

  /**
   * Wraps a native object in a new instance of the class registered for its type, through that
   * class's package-private (Engine, long) constructor.
   *
   * @throws IllegalArgumentException if no class is registered for the type
   */
  public static final EngineObject create(Engine engine, int type, long nativeReference)
  {
    final Class c = classes.get(type);
    if (c == null)
      throw new IllegalArgumentException("unknown object type " + type);
    try
    {
      final Constructor constructor = c.getDeclaredConstructor(Engine.class, long.class);
      // The constructors are package-private in other packages, so access must be opened.
      constructor.setAccessible(true);
      return (EngineObject) constructor.newInstance(engine, nativeReference);
    }
    catch (InvocationTargetException e)
    {
      // The constructor's own exception is rethrown unwrapped, such as IllegalArgumentException
      // for a 0 reference.
      if (e.getCause() instanceof RuntimeException)
        throw (RuntimeException) e.getCause();
      throw (Error) e.getCause();
    }
    catch (ReflectiveOperationException e)
    {
      // A registered class without an (Engine, long) constructor is reported as a linkage error.
      throw (NoSuchMethodError) new NoSuchMethodError(c.getName() + "(Engine, long)").initCause(e);
    }
  }

  private EngineObjectFactory()
  {
  }
}

/*
 * Turns an engine error code into a new exception: codes map to exception classes in a concurrent
 * table, seeded with six mappings when the class initializes, and create instantiates the mapped
 * class through its String constructor.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps engine error codes to the exception classes that report them.
 */
public final class ExceptionFactory
{
  private static final Map<Integer, Class> classes = new ConcurrentHashMap<Integer, Class>();

  static
  {
    register(VO_ENGINE_ERR.VO_INVALID_STATE.getValue(), IllegalStateException.class);
    register(VO_ENGINE_ERR.VO_INVALID_ARGUMENT.getValue(), IllegalArgumentException.class);
    register(VO_ENGINE_ERR.VO_INDEX_OUT_OF_BOUNDS.getValue(), IndexOutOfBoundsException.class);
    register(VO_ENGINE_ERR.VO_INVALID_OBJECT.getValue(), InvalidObjectException.class);
    register(VO_ENGINE_ERR.VO_INVALID_OPERATION.getValue(), InvalidOperationException.class);
    register(VO_ENGINE_ERR.VO_CANCELED.getValue(), CanceledException.class);
  }

  /**
   * A second registration for the same code replaces the earlier class.
   */
  public static final void register(int code, Class c)
  {
    classes.put(code, c);
  }

  /**
   * Builds the exception registered for the code, with the given message.
   *
   * @throws IllegalArgumentException if no class is registered for the code
   */
  public static final RuntimeException create(int code, String message)
  {
    final Class c = classes.get(code);
    if (c == null)
      throw new IllegalArgumentException("unknown error code " + code + ": " + message);
    try
    {
      // getConstructor finds only public constructors, so a registered class without a public
      // (String) constructor ends in NoSuchMethodError; one that is not a RuntimeException fails
      // the cast.
      return (RuntimeException) c.getConstructor(String.class).newInstance(message);
    }
    catch (ReflectiveOperationException e)
    {
      throw (NoSuchMethodError) new NoSuchMethodError(c.getName() + "(String)").initCause(e);
    }
  }

  private ExceptionFactory()
  {
  }
}

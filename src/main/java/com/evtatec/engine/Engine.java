package com.evtatec.engine;

import com.evtatec.internal.engine.Library;

/**
 * The engine that every other engine object belongs to.
 */
public final class Engine
{
  /**
   * Found by name, so that this package does not depend on the shape module. Initializing it
   * registers the shape object types before any object is loaded or created.
   */
  private static final String SHAPE_SERVICE_INITIALIZER = "com.evtatec.internal.shape.ServiceInitializer";

  private final long nativeReference;

  /**
   * Create a new engine.
   *
   * @return the created engine
   */
  public static final Engine create()
  {
    try
    {
      // Must run before createEngine, so shape types are registered before any object is loaded or
      // created.
      Class.forName(SHAPE_SERVICE_INITIALIZER);
    }
    catch (ClassNotFoundException e)
    {
      // Without the shape module the engine cannot start; reported as a linkage error with the
      // cause kept.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
    return new Engine(Library.createEngine());
  }

  public final long getNativeReference()
  {
    return nativeReference;
  }

  private Engine(long nativeReference)
  {
    this.nativeReference = nativeReference;
  }
}

package com.evtatec.engine;

import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;

/**
 * Java face of an object that lives in an engine.
 */
public abstract class EngineObject
  implements IEngineObject
{
  private final Engine engine;
  private final long nativeReference;

  /**
   * Load an engine resource file, such as shape knowledge.
   *
   * @param engine the engine to load it into
   * @param path the path of the resource file
   * @return the loaded object, of the class registered for its type
   * @throws NullPointerException if engine or path is <code>null</code>
   * @throws IllegalArgumentException if the file cannot be read as a resource
   */
  public static EngineObject load(Engine engine, String path)
  throws NullPointerException, IllegalArgumentException
  {
    if (engine == null)
      throw new NullPointerException("invalid engine: null is not allowed");
    if (path == null)
      throw new NullPointerException("invalid path: null is not allowed");

    final long engine$ = engine.getNativeReference();
    final long object = Library.loadObject(engine$, path);
    // The type is read from the loaded object, so the returned class follows the file's content,
    // not what the caller expects.
    return EngineObjectFactory.create(engine, Library.getType(engine$, object), object);
  }

  protected EngineObject(Engine engine, long nativeReference)
  throws NullPointerException, IllegalArgumentException
  {
    // Both checks mean every instance has a non-null engine and a nonzero reference.
    if (engine == null)
      throw new NullPointerException("invalid engine: null is not allowed");
    // 0 is the native null reference.
    if (nativeReference == 0)
      throw new IllegalArgumentException("invalid native reference: 0 is not allowed");
    this.engine = engine;
    this.nativeReference = nativeReference;
  }

  @Override
  public final Engine getEngine()
  {
    return engine;
  }

  @Override
  public final long getNativeReference()
  {
    return nativeReference;
  }
}

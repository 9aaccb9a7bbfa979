package com.evtatec.engine;

import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.voString;

import java.nio.charset.StandardCharsets;

/**
 * A character set of the engine, in which labels can be read as bytes.
 */
public final class Charset
  extends EngineObject
{
  /**
   * Native type of a charset.
   */
  public static final int VO_Charset = 1000;

  /**
   * Create a charset.
   *
   * @param engine the engine
   * @param name a charset name that java.nio knows, such as "UTF-16BE"
   * @return the created charset
   * @throws NullPointerException if engine or name is <code>null</code>
   * @throws IllegalArgumentException if the name is not a known charset
   */
  public static final Charset create(Engine engine, String name)
  throws NullPointerException, IllegalArgumentException
  {
    // Both checks run before any native memory is built.
    if (engine == null)
      throw new NullPointerException("invalid engine: null is not allowed");
    if (name == null)
      throw new NullPointerException("invalid name: null is not allowed");

    // The name crosses to the engine as a UTF-8 voString.
    final byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
    // One contiguous region, so the first element's address reaches every byte.
    final Int8[] byteArray = Int8.newArray(bytes.length);
    for (int i = 0; i < bytes.length; ++i)
      byteArray[i].set(bytes[i]);
    final voString string = new voString();
    // An empty name has no first element, so NULL goes with a count of zero.
    string.bytes.set(bytes.length == 0 ? null : byteArray[0]);
    // The count is in bytes, not characters: "é" takes 2.
    string.byteCount.set(bytes.length);

    // The pointer refers to the voString, whose bytes field refers to the Int8 region.
    return new Charset(engine, Library.createObject(engine.getNativeReference(), VO_Charset, new Pointer(string)));
  }

  Charset(Engine engine, long nativeReference)
  throws NullPointerException, IllegalArgumentException
  {
    super(engine, nativeReference);
  }
}

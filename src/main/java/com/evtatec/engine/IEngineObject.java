package com.evtatec.engine;

/**
 * An object that lives in an engine and is known there by its native reference.
 */
public interface IEngineObject
{
  Engine getEngine();

  /**
   * Nonzero for every EngineObject; its constructor refuses 0.
   */
  long getNativeReference();
}

/*
 * Abstract engine-object base whose only constructor is package-private and forwards engine and
 * native reference, so only classes in this package can extend it.
 */
package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;

/**
 * Recognized shape.
 */
public abstract class ShapeCandidate
  extends EngineObject
{

  // -----------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------

  ShapeCandidate(Engine engine, long nativeReference) throws NullPointerException,
      IllegalArgumentException
  {
    super(engine, nativeReference);
  }

}

package com.evtatec.shape;

import com.evtatec.engine.Engine;

/**
 * This class represents an erased shape candidate.
 *
 */
public final class ShapeErased
extends ShapeCandidate
{ 
  /**
   * Package-private, so instances are created only inside this package.
   */
  ShapeErased(Engine engine, long nativeReference)
  throws 
    NullPointerException,
    IllegalArgumentException
  {
    super(engine, nativeReference);
  }
}

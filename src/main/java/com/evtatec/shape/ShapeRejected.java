/*
 * Represents a rejected candidate and adds nothing to ShapeCandidate beyond a package-private
 * constructor.
 */
package com.evtatec.shape;

import com.evtatec.engine.Engine;

public final class ShapeRejected extends ShapeCandidate
{
  ShapeRejected(Engine parent, long nativeReference) throws NullPointerException, IllegalArgumentException
  {
    super(parent, nativeReference);
  }
}

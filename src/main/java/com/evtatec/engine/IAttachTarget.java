/*
 * Declares attaching and detaching engine objects on an implementing object, and listing what is
 * attached by count and by index.
 */
package com.evtatec.engine;

/**
 * An object that other engine objects can be attached to.
 */
public interface IAttachTarget
  extends IEngineObject
{
  void attach(EngineObject object) throws IllegalStateException, NullPointerException, InvalidObjectException;

  void detach(EngineObject object) throws IllegalStateException, NullPointerException, InvalidObjectException;

  int getAttachedCount() throws IllegalStateException;

  EngineObject getAttachedAt(int index) throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException;
}

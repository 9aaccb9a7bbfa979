/*
 * Drives the engine's attach target interface, id 1100, for a target object. Each method turns the
 * target into its engine and native handle, looks up the interface, fills a parameter list in
 * native argument order and invokes one of four functions by index. Failure shows in the return
 * value (false, -1 or a zero handle) and is then handed to Library.getError. Attach and detach
 * share one path, differing only in function index.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;

/**
 * Invoker for the engine's attach target interface: objects attached to another object.
 */
public final class IAttachTargetInvoker
{
  /**
   * Interface id of the attach target interface.
   */
  public static final int IFACE = 1100;

  /**
   * These indices are passed to the interface call to pick the function.
   */
  private static final int ATTACH = 0;
  private static final int DETACH = 1;
  private static final int GET_ATTACHED_COUNT = 2;
  private static final int GET_ATTACHED_AT = 3;

  public final void attach(EngineObject target, EngineObject object) throws NullPointerException, IllegalStateException, InvalidObjectException, InvalidOperationException
  {
    invokeAttachDetach(target, object, ATTACH);
  }

  public final void detach(EngineObject target, EngineObject object) throws NullPointerException, IllegalStateException, InvalidObjectException, InvalidOperationException
  {
    invokeAttachDetach(target, object, DETACH);
  }

  public final int getAttachedCount(EngineObject target) throws NullPointerException, IllegalStateException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");
    final long engine = target.getEngine().getNativeReference();
    final long handle = target.getNativeReference();
    // The interface is looked up again on every call; nothing is cached.
    final long iface = Library.getInterface(engine, handle, IFACE);

    final GetAttachedCountParameters parameters = new GetAttachedCountParameters();
    parameters.engine.set(engine);
    parameters.target.set(handle);
    // -1 marks an error; any other value is the count.
    final int result = Library.invokeIntInterfaceFunction(engine, iface, GET_ATTACHED_COUNT, parameters);
    if (result == -1)
      Library.getError(engine);
    return result;
  }

  public final EngineObject getAttachedAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, IndexOutOfBoundsException, LimitExceededException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");
    // The index travels as a UInt32, so negatives are refused here.
    if (index < 0)
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    final Engine engine = target.getEngine();
    final long engine_ = engine.getNativeReference();
    final long handle = target.getNativeReference();
    final long iface = Library.getInterface(engine_, handle, IFACE);

    final GetAttachedAtParameters parameters = new GetAttachedAtParameters();
    parameters.engine.set(engine_);
    parameters.target.set(handle);
    // The index was checked as nonnegative above, so it fits the unsigned field unchanged.
    parameters.index.set(index);
    final long object = Library.invokePointerInterfaceFunction(engine_, iface, GET_ATTACHED_AT, parameters);
    // A zero handle marks failure, since EngineObject rejects native reference 0 for any real
    // object.
    if (object == 0L)
      Library.getError(engine_);
    // The type is read from the attached object, so the factory picks its class.
    return EngineObjectFactory.create(engine, Library.getType(engine_, object), object);
  }

  private void invokeAttachDetach(EngineObject target, EngineObject object, int function)
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");
    if (object == null)
      throw new NullPointerException("invalid object: null is not allowed");
    // Both objects must belong to one engine before their handles are combined in one call.
    Library.checkEngine(target, object);
    final long engine = target.getEngine().getNativeReference();
    final long handle = target.getNativeReference();
    final long iface = Library.getInterface(engine, handle, IFACE);

    final AttachDetachParameters parameters = new AttachDetachParameters();
    parameters.engine.set(engine);
    parameters.target.set(handle);
    parameters.object.set(object.getNativeReference());
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, function, parameters))
      Library.getError(engine);
  }

  /**
   * Three 8-byte fields at offsets 0, 8 and 16 make a 24-byte list; the count list below has two
   * and is 16 bytes.
   */
  private static final class AttachDetachParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer object = new OpaquePointer(this);
  }

  private static final class GetAttachedCountParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }

  /**
   * The index comes after the two 8-byte handles, as the third argument of the native function.
   */
  private static final class GetAttachedAtParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final UInt32 index = new UInt32(this);
  }
}

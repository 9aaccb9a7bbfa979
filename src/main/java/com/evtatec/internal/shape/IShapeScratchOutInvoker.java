/*
 * Reads which ink ranges a scratch-out erased: first a count, then each range by index, both
 * through one native interface resolved on the target per call. A caller walks indexes 0 to count
 * minus 1. Each call builds a fresh parameter list and invokes the interface function by its
 * index, then calls Library.getError on the failure value (-1 for the count, false for a range).
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IShapeScratchOutInvoker {
  /**
   * Scratch-out interface identifier, resolved on each call's target through Library.getInterface.
   */
  private final static int IFACE = VO_SHAPE_I.VO_IShapeScratchOut.getValue();

  private final static int GET_ERASED_INK_RANGE_COUNT = 0;
  private final static int GET_ERASED_INK_RANGE_AT    = 1;

  private final static class GetErasedInkRangeCountParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }

  public final int getErasedInkRangeCount (EngineObject target)
    throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    final long engineHandle     = target.getEngine().getNativeReference();
    final long targetHandle     = target.getNativeReference();
    final long interfaceHandle  = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetErasedInkRangeCountParameters parameters = new GetErasedInkRangeCountParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    final int result = Library.invokeIntInterfaceFunction(engineHandle, interfaceHandle, GET_ERASED_INK_RANGE_COUNT, parameters);
    // -1 is the failure value; a valid count is zero or more.
    if (result == -1) {
      Library.getError(engineHandle);
    }
    return result;
  }

  private final static class GetErasedInkRangeAtParameters extends ParameterList {
    final OpaquePointer engine  = new OpaquePointer(this);
    final OpaquePointer target  = new OpaquePointer(this);
    final UInt32        index   = new UInt32 (this);
    /**
     * Output slot that points at the voShapeInkRange the native function writes into.
     */
    final Pointer       range   = new Pointer(this);
  }

  public final voShapeInkRange getErasedInkRangeAt (EngineObject target, int index)
    throws NullPointerException, IllegalStateException, InvalidOperationException,
           IndexOutOfBoundsException, LimitExceededException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // Negative indexes are rejected here; the upper bound is left to the native call, and its
    // false result leads to Library.getError.
    if (index < 0) {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }
    final long    engineHandle    = target.getEngine().getNativeReference();
    final long    targetHandle    = target.getNativeReference();
    final long    interfaceHandle = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetErasedInkRangeAtParameters parameters = new GetErasedInkRangeAtParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    parameters.index.set(index);
    // A new object is made for every call and handed over before the invoke, so the object
    // returned holds only what the native call wrote for this index.
    final voShapeInkRange range = new voShapeInkRange();
    parameters.range.set(range);
    final boolean result = Library.invokeBooleanInterfaceFunction(engineHandle, interfaceHandle, GET_ERASED_INK_RANGE_AT, parameters);
    if (!result) {
      Library.getError(engineHandle);
    }
    return range;
  }
}

/*
 * Exposes one shape segment through the engine's segment interface: the ink ranges it covers, the
 * shape candidates found for it, which candidate is selected, and a way to select a candidate by
 * index. Each method resolves the interface handle on the target per call, fills a parameter list
 * and invokes the interface function by its index. It then calls Library.getError when the
 * function returns its failure value. Two parameter classes are shared: GetParameters serves the
 * three reads that take no other argument, and the index class serves both getCandidateAt and
 * selectCandidateAt.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.shape.ShapeCandidate;

public final class IShapeSegmentInvoker {
  /**
   * Segment interface identifier passed to Library.getInterface on every call; the handle is not
   * kept between calls.
   */
  private final static int IFACE = VO_SHAPE_I.VO_IShapeSegment.getValue();

  /**
   * Function indexes inside the segment interface; each one chooses the native function that an
   * invoke call runs.
   */
  private final static int GET_INK_RANGE_COUNT        = 0;
  private final static int GET_INK_RANGE_AT           = 1;
  private final static int GET_CANDIDATE_COUNT        = 2;
  private final static int GET_CANDIDATE_AT           = 3;
  private final static int GET_SELECTED_CANDIDATE_IDX = 4;
  private final static int SELECT_CANDIDATE_AT        = 5;

  /**
   * Holds only the engine and target handles, which is all that getInkRangeCount,
   * getCandidateCount and getSelectedCandidateIndex pass.
   */
  private final static class GetParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }

  public final int getInkRangeCount (EngineObject target)
    throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    final long engineHandle     = target.getEngine().getNativeReference();
    final long targetHandle     = target.getNativeReference();
    final long interfaceHandle  = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetParameters parameters = new GetParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    final int result = Library.invokeIntInterfaceFunction(engineHandle, interfaceHandle, GET_INK_RANGE_COUNT, parameters);
    // -1 marks failure, while a count of zero is a valid result and is returned as is.
    if (result == -1) {
      Library.getError(engineHandle);
    }
    return result;
  }

  private final static class GetInkRangeAtParameters extends ParameterList {
    final OpaquePointer engine  = new OpaquePointer(this);
    final OpaquePointer target  = new OpaquePointer(this);
    final UInt32        index   = new UInt32 (this);
    /**
     * Output slot that points at the voShapeInkRange the native function fills.
     */
    final Pointer       range   = new Pointer(this);
  }

  public final voShapeInkRange getInkRangeAt (EngineObject target, int index)
    throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (index < 0) {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }
    final long engineHandle     = target.getEngine().getNativeReference();
    final long targetHandle     = target.getNativeReference();
    final long interfaceHandle  = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetInkRangeAtParameters parameters = new GetInkRangeAtParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    parameters.index.set(index);
    // A new object is made on each call, so two callers never share a range instance; it is
    // returned after the native call has filled it.
    final voShapeInkRange range = new voShapeInkRange();
    parameters.range.set(range);
    final boolean result = Library.invokeBooleanInterfaceFunction(engineHandle, interfaceHandle, GET_INK_RANGE_AT, parameters);
    if (!result) {
      Library.getError(engineHandle);
    }
    return range;
  }

  public final int getCandidateCount (EngineObject target)
    throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    final long engineHandle     = target.getEngine().getNativeReference();
    final long targetHandle     = target.getNativeReference();
    final long interfaceHandle  = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetParameters parameters = new GetParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    final int result = Library.invokeIntInterfaceFunction(engineHandle, interfaceHandle, GET_CANDIDATE_COUNT, parameters);
    if (result == -1) {
      Library.getError(engineHandle);
    }
    return result;
  }

  /**
   * One layout serves both reading a candidate and selecting one, because each passes only the
   * engine handle, target handle and index.
   */
  private final static class GetCandidateSelectCandidateAtParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final UInt32        index  = new UInt32 (this);
  }

  public final ShapeCandidate getCandidateAt (EngineObject target, int index)
    throws NullPointerException, IllegalStateException, InvalidOperationException,
           IndexOutOfBoundsException, LimitExceededException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // Only negative indexes are caught here, so -1 throws at once; an index past getCandidateCount
    // is left to the native call's failure path.
    if (index < 0) {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }
    final Engine  engine          = target.getEngine();
    final long    engineHandle    = engine.getNativeReference();
    final long    targetHandle    = target.getNativeReference();
    final long    interfaceHandle = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetCandidateSelectCandidateAtParameters parameters = new GetCandidateSelectCandidateAtParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    parameters.index.set(index);
    final long result = Library.invokePointerInterfaceFunction(engineHandle, interfaceHandle, GET_CANDIDATE_AT, parameters);
    // A zero handle means no candidate came back.
    if (result == 0) {
      Library.getError(engineHandle);
    }
    // The wrapper type comes from Library.getType on the returned handle, not from a fixed
    // constant as in the recognizer's getModelAt. The factory builds whatever type the engine
    // reports, and the cast requires that type to be a ShapeCandidate.
    return (ShapeCandidate)EngineObjectFactory.create(engine, Library.getType(engineHandle, result), result);
  }

  public final int getSelectedCandidateIndex (EngineObject target)
    throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    final long engineHandle     = target.getEngine().getNativeReference();
    final long targetHandle     = target.getNativeReference();
    final long interfaceHandle  = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetParameters parameters = new GetParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    final int result = Library.invokeIntInterfaceFunction(engineHandle, interfaceHandle, GET_SELECTED_CANDIDATE_IDX, parameters);
    // -1 is treated as the failure value and leads to Library.getError.
    if (result == -1) {
      Library.getError(engineHandle);
    }
    return result;
  }

  public final void selectCandidateAt (EngineObject target, int index)
    throws NullPointerException, IllegalStateException, InvalidOperationException,
           IndexOutOfBoundsException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // The upper bound is not checked in Java; an index beyond the candidates reaches the native
    // call, and its false result leads to Library.getError.
    if (index < 0) {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }
    final long engineHandle     = target.getEngine().getNativeReference();
    final long targetHandle     = target.getNativeReference();
    final long interfaceHandle  = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetCandidateSelectCandidateAtParameters parameters = new GetCandidateSelectCandidateAtParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    parameters.index.set(index);
    final boolean result = Library.invokeBooleanInterfaceFunction(engineHandle, interfaceHandle, SELECT_CANDIDATE_AT, parameters);
    // A false result means the native selection failed.
    if (!result) {
      Library.getError(engineHandle);
    }
  }
}

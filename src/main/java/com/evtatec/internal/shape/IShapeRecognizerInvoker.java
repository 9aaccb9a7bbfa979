/*
 * Wraps the engine's shape recognizer interface so Java callers can count its shape models, fetch
 * one as a ShapeModel, and read or set a model's detection sensitivity. Every method follows one
 * path: it checks its arguments in Java, reads the engine and target native handles, and resolves
 * the interface handle on the target. It then fills a ParameterList subclass with those handles
 * and any extra argument, and invokes one interface function by its index. Each result is compared
 * against that function's failure value (-1, zero, a negative float or false), and on that value
 * Library.getError is called with the engine handle.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.shape.MissingShapeKnowledgeException;
import com.evtatec.shape.ShapeModel;

public final class IShapeRecognizerInvoker {
  /**
   * Interface identifier passed to Library.getInterface on every call; the resolved interface
   * handle is looked up again each time and never cached.
   */
  private final static int IFACE = VO_SHAPE_I.VO_IShapeRecognizer.getValue();

  /**
   * Function indexes inside the recognizer interface; each invoke call passes one to choose which
   * native function runs.
   */
  private final static int GET_MODEL_COUNT                 = 0;
  private final static int GET_MODEL_AT                    = 1;
  private final static int GET_MODEL_DETECTION_SENSITIVITY = 2;
  private final static int SET_MODEL_DETECTION_SENSITIVITY = 3;

  /**
   * Argument list for the count call; each field is built with this so that it belongs to this
   * list.
   */
  private final static class GetModelCountParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }

  public final int getModelCount (EngineObject target)
    throws NullPointerException, IllegalStateException, InvalidOperationException,
           MissingShapeKnowledgeException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    final long engineHandle     = target.getEngine().getNativeReference();
    final long targetHandle     = target.getNativeReference();
    final long interfaceHandle  = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetModelCountParameters parameters = new GetModelCountParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    final int result = Library.invokeIntInterfaceFunction(engineHandle, interfaceHandle, GET_MODEL_COUNT, parameters);
    // A model count is never negative, so -1 is the failure value that leads to Library.getError.
    if (result == -1) {
      Library.getError(engineHandle);
    }
    return result;
  }

  private final static class GetModelAtParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final UInt32        index  = new UInt32 (this);
  }

  public final ShapeModel getModelAt (EngineObject target, int index)
    throws NullPointerException, IllegalStateException, InvalidOperationException,
           IndexOutOfBoundsException, LimitExceededException, MissingShapeKnowledgeException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // Only the lower bound is checked here, so -1 throws at once; an index at or past
    // getModelCount is left to the native call and its failure path.
    if (index < 0) {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }
    final Engine  engine        = target.getEngine();
    final long    engineHandle  = engine.getNativeReference();
    final long    targetHandle  = target.getNativeReference();
    final long    interfaceHandle = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetModelAtParameters parameters = new GetModelAtParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    // A non-negative int fits the UInt32 field unchanged, so index 3 is sent as 3.
    parameters.index.set(index);
    final long result = Library.invokePointerInterfaceFunction(engineHandle, interfaceHandle, GET_MODEL_AT, parameters);
    // A zero native handle means no model came back.
    if (result == 0) {
      Library.getError(engineHandle);
    }
    // This check runs only when assertions are enabled; the wrapper below is created with the
    // fixed ShapeModel type either way, so the cast depends on the engine returning a handle of
    // that type.
    assert(VO_SHAPE_T.VO_ShapeModel.getValue() == Library.getType(engineHandle, result));
    return (ShapeModel)EngineObjectFactory.create(engine, VO_SHAPE_T.VO_ShapeModel.getValue(), result);
  }

  private final static class GetModelDetectionSensitivityParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer model  = new OpaquePointer(this);
  }

  public final float getModelDetectionSensitivity (EngineObject target, ShapeModel model)
    throws NullPointerException, IllegalStateException, InvalidOperationException,
           InvalidObjectException, IllegalArgumentException, MissingShapeKnowledgeException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (model == null) {
      throw new NullPointerException("invalid model: null is not allowed");
    }
    // Runs before any handle is read, so the target and the model are checked together ahead of
    // the native call that receives both.
    Library.checkEngine(target, model);
    final long engineHandle     = target.getEngine().getNativeReference();
    final long targetHandle     = target.getNativeReference();
    final long modelHandle      = model.getNativeReference();
    final long interfaceHandle  = Library.getInterface(engineHandle, targetHandle, IFACE);
    final GetModelDetectionSensitivityParameters parameters = new GetModelDetectionSensitivityParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    parameters.model.set(modelHandle);
    final float result = Library.invokeFloatInterfaceFunction(engineHandle, interfaceHandle, GET_MODEL_DETECTION_SENSITIVITY, parameters);
    // The setter only accepts values from 0.0f to 1.0f, so any negative result such as -1.0f is
    // treated as failure.
    if (result < 0.0f) {
      Library.getError(engineHandle);
    }
    return result;
  }

  private final static class SetModelDetectionSensitivityParameters extends ParameterList {
    final OpaquePointer engine      = new OpaquePointer(this);
    final OpaquePointer target      = new OpaquePointer(this);
    final OpaquePointer model       = new OpaquePointer(this);
    final Float32       sensitivity = new Float32 (this);
  }

  public final void setModelDetectionSensitivity (EngineObject target, ShapeModel model, float sensitivity)
    throws NullPointerException, IllegalStateException, InvalidObjectException,
           IllegalArgumentException, MissingShapeKnowledgeException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (model == null) {
      throw new NullPointerException("invalid model: null is not allowed");
    }
    // Both bounds are inclusive: 0.0f and 1.0f pass, while 1.5f or -0.1f throw before any native
    // work.
    if ((sensitivity < 0.0f) || (sensitivity > 1.0f)) {
      throw new IllegalArgumentException("invalid sensitivity: must lie in the 0.0f ... 1.0f range");
    }
    Library.checkEngine(target, model);
    final long engineHandle     = target.getEngine().getNativeReference();
    final long targetHandle     = target.getNativeReference();
    final long modelHandle      = model.getNativeReference();
    final long interfaceHandle  = Library.getInterface(engineHandle, targetHandle, IFACE);
    final SetModelDetectionSensitivityParameters parameters = new SetModelDetectionSensitivityParameters();
    parameters.engine.set(engineHandle);
    parameters.target.set(targetHandle);
    parameters.model.set(modelHandle);
    parameters.sensitivity.set(sensitivity);
    final boolean result = Library.invokeBooleanInterfaceFunction(engineHandle, interfaceHandle, SET_MODEL_DETECTION_SENSITIVITY, parameters);
    // A false result from the native setter marks failure.
    if (!result) {
      Library.getError(engineHandle);
    }
  }
}

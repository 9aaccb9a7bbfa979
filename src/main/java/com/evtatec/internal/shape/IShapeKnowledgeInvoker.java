/*
 * Lists the shape models held by a native knowledge object: one call returns how many there are,
 * and the other wraps the model at a given index as a Java ShapeModel. Both resolve the interface
 * by IFACE from the target's engine and object handles. A count of -1 or a model handle of 0 marks
 * a native failure and is passed to Library.getError. Callers would normally read the count first
 * and then request indices below it.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.shape.ShapeModel;

public final class IShapeKnowledgeInvoker
{
	/**
	 * Identifier of the knowledge interface, computed once when the class is loaded.
	 */
	private static final int IFACE = VO_SHAPE_I.VO_IShapeKnowledge.getValue();

	/**
	 * Selectors for the two native functions: model count and model by index.
	 */
	private static final int GET_MODEL_COUNT = 0;
	private static final int GET_MODEL_AT = 1;

	public final int getModelCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeKnowledgeInvoker.IFACE);

		final GetModelCountParameters parameters = new GetModelCountParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		// The count comes back as a plain int, with -1 reserved to signal failure.
		final int result = Library.invokeIntInterfaceFunction(engine, iface, IShapeKnowledgeInvoker.GET_MODEL_COUNT, parameters);
		if(result == -1)
			Library.getError(engine);
		return result;
	}

	/**
	 * Builds a Java wrapper for the model at the given index from the native handle that the
	 * engine returns.
	 */
	public final ShapeModel getModelAt(EngineObject target, int index)
	  throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		// Only the lower bound is checked here; a negative index is refused before it is written
		// into the unsigned UInt32 slot.
		if(index < 0)
			throw new IndexOutOfBoundsException("invalid index: must be >= 0");
		// The Engine object is kept because EngineObjectFactory.create needs it, while the native
		// calls use its handle engine_.
		final Engine engine = target.getEngine();
		final long engine_ = engine.getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine_, handle, IShapeKnowledgeInvoker.IFACE);

		final GetModelAtParameters parameters = new GetModelAtParameters();
		parameters.engine.set(engine_);
		parameters.target.set(handle);
		parameters.index.set(index);
		final long handle_model = Library.invokePointerInterfaceFunction(engine_, iface, IShapeKnowledgeInvoker.GET_MODEL_AT, parameters);
		// A zero handle means no model came back, and the engine's error is consulted.
		if(handle_model == 0L)
			Library.getError(engine_);
		// This type check runs only when assertions are enabled; it confirms the handle is a
		// ShapeModel before the cast below.
		assert VO_SHAPE_T.VO_ShapeModel.getValue() == Library.getType(engine_, handle_model);
		// The factory wraps the handle under the ShapeModel type identifier, and the result is
		// cast to ShapeModel for the caller.
		return (ShapeModel)EngineObjectFactory.create(engine, VO_SHAPE_T.VO_ShapeModel.getValue(), handle_model);
	}

	/**
	 * Engine and target handles plus the model index as a 32-bit unsigned value.
	 */
	private static final class GetModelAtParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer(this);
		final OpaquePointer target = new OpaquePointer(this);
		final UInt32 index = new UInt32(this);
	}

	private static final class GetModelCountParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer(this);
		final OpaquePointer target = new OpaquePointer(this);
	}
}

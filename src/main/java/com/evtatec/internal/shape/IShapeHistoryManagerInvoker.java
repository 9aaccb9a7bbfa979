/*
 * Asks a native history manager whether the last stroke can be undone or redone, and performs that
 * undo or redo. The two queries pass only the engine and target handles and read back an int
 * status. The two actions also pass a recognizer, which is required, and a beautifier, which is
 * optional; both are checked against the target's engine first. Native failures go to
 * Library.getError.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.shape.ShapeBeautifier;
import com.evtatec.shape.ShapeRecognizer;

public final class IShapeHistoryManagerInvoker
{
	/**
	 * Identifier of the history-manager interface used for every lookup.
	 */
	private static final int IFACE = VO_SHAPE_I.VO_IShapeHistoryManager.getValue();

	/**
	 * Indices of the four native functions, passed as the selector on each call.
	 */
	private static final int CAN_UNDO = 0;
	private static final int CAN_REDO = 1;
	private static final int UNDO_LAST_STROKE = 2;
	private static final int REDO_LAST_STROKE = 3;

	/**
	 * Answers whether an undo is possible by reading an int status from the native side instead of
	 * a boolean success flag.
	 */
	public final boolean canUndo(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeHistoryManagerInvoker.IFACE);

		final CanUndoRedoParameters parameters = new CanUndoRedoParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		// -1 signals an error, 1 means true
		final int result = Library.invokeIntInterfaceFunction(engine, iface, IShapeHistoryManagerInvoker.CAN_UNDO, parameters);
		// Only -1 is routed to getError; 0 and any other value skip it.
		if(result == -1)
			Library.getError(engine);
		// Only an exact 1 gives true, so a status of 0 or, say, 2 returns false.
		return result == 1;
	}

	/**
	 * Same status handling as canUndo: -1 goes to getError and only 1 yields true.
	 */
	public final boolean canRedo(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeHistoryManagerInvoker.IFACE);

		final CanUndoRedoParameters parameters = new CanUndoRedoParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		final int result = Library.invokeIntInterfaceFunction(engine, iface, IShapeHistoryManagerInvoker.CAN_REDO, parameters);
		if(result == -1)
			Library.getError(engine);
		return result == 1;
	}

	/**
	 * Undoes the last stroke, using the recognizer and, when one is given, the beautifier in the
	 * same native call.
	 */
	public final void undoLastStroke(EngineObject target, ShapeRecognizer recognizer, ShapeBeautifier beautifier) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		if(recognizer == null)
			throw new NullPointerException("invalid recognizer: null is not allowed");
		// The recognizer must share the target's engine; the beautifier is checked only when
		// present, since null is allowed.
		Library.checkEngine(target, recognizer);
		if(beautifier != null)
			Library.checkEngine(target, beautifier);
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long recognizer_handle = recognizer.getNativeReference();
		// A missing beautifier is sent as the handle 0L rather than being skipped, so the argument
		// block always has four slots.
		final long beautifier_handle = beautifier != null ? beautifier.getNativeReference() : 0L;
		final long iface = Library.getInterface(engine, handle, IShapeHistoryManagerInvoker.IFACE);

		final UndoRedoLastStrokeParameters parameters = new UndoRedoLastStrokeParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		parameters.recognizer.set(recognizer_handle);
		parameters.beautifier.set(beautifier_handle);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeHistoryManagerInvoker.UNDO_LAST_STROKE, parameters))
			Library.getError(engine);
	}

	/**
	 * Mirrors undoLastStroke with the REDO_LAST_STROKE index; the same null rules and engine
	 * checks apply.
	 */
	public final void redoLastStroke(EngineObject target, ShapeRecognizer recognizer, ShapeBeautifier beautifier) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		if(recognizer == null)
			throw new NullPointerException("invalid recognizer: null is not allowed");
		Library.checkEngine(target, recognizer);
		if(beautifier != null)
			Library.checkEngine(target, beautifier);
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long recognizer_handle = recognizer.getNativeReference();
		final long beautifier_handle = beautifier != null ? beautifier.getNativeReference() : 0L;
		final long iface = Library.getInterface(engine, handle, IShapeHistoryManagerInvoker.IFACE);

		final UndoRedoLastStrokeParameters parameters = new UndoRedoLastStrokeParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		parameters.recognizer.set(recognizer_handle);
		parameters.beautifier.set(beautifier_handle);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeHistoryManagerInvoker.REDO_LAST_STROKE, parameters))
			Library.getError(engine);
	}

	/**
	 * Argument block for the two status queries: engine and target handles only.
	 */
	private static final class CanUndoRedoParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer(this);
		final OpaquePointer target = new OpaquePointer(this);
	}

	/**
	 * Argument block for undo and redo: engine, target, recognizer and beautifier handles, where
	 * the beautifier slot may hold 0L.
	 */
	private static final class UndoRedoLastStrokeParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer(this);
		final OpaquePointer target = new OpaquePointer(this);
		final OpaquePointer recognizer = new OpaquePointer(this);
		final OpaquePointer beautifier = new OpaquePointer(this);
	}
}

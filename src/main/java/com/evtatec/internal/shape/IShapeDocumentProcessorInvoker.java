/*
 * Runs a native document processor over a ShapeDocument, with optional progress reporting. The
 * target and the document are both required and must belong to the same engine. When a progress
 * listener is given, a native callback is built around it just for the call and released
 * afterwards. Failure of the native call hands control to Library.getError.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voNotifyProgressFunc;
import com.evtatec.shape.ShapeDocument;

public final class IShapeDocumentProcessorInvoker
{
	/**
	 * Identifier of the document-processor interface, looked up once per call through
	 * Library.getInterface.
	 */
	private static final int IFACE = VO_SHAPE_I.VO_IShapeDocumentProcessor.getValue();

	private static final int PROCESS = 0;

	/**
	 * Nulls are refused before any native work, so a null target or document never reaches the
	 * engine.
	 */
	public final void process(EngineObject target, final ShapeDocument document, final IProgress progress) throws NullPointerException, IllegalStateException, InvalidOperationException, InvalidObjectException, CanceledException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		if(document == null)
			throw new NullPointerException("invalid document: null is not allowed");
		// Checks that the target and the document belong to the same engine before their handles
		// are combined in one native call.
		Library.checkEngine(target, document);
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long document_handle = document.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeDocumentProcessorInvoker.IFACE);

		final ProcessParameters parameters = new ProcessParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		parameters.document.set(document_handle);
		if(progress != null)
		{
			// the native callback must stay alive until the call returns
			final voNotifyProgressFunc _callback = new voNotifyProgressFunc(progress);
			_callback.initialize();
			parameters.progress.set(_callback.getAddress());
			// In this branch the param slot is set to 0 alongside the callback address.
			parameters.param.set(0L);
			final boolean ok = Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDocumentProcessorInvoker.PROCESS, parameters);
			// The callback is destroyed before the error check, so it is released when the call
			// returns, whether or not the call succeeded.
			_callback.destroy();
			if(!ok)
				Library.getError(engine);
		}
		else
		{
			// Without a listener no callback is created, and the progress and param slots are left
			// unset.
			if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDocumentProcessorInvoker.PROCESS, parameters))
				Library.getError(engine);
		}
	}

	/**
	 * Five argument slots in this order: engine, target, document, progress callback address, and
	 * param.
	 */
	private static final class ProcessParameters extends ParameterList
	{
		private final OpaquePointer engine = new OpaquePointer(this);
		private final OpaquePointer target = new OpaquePointer(this);
		private final OpaquePointer document = new OpaquePointer(this);
		private final OpaquePointer progress = new OpaquePointer(this);
		private final OpaquePointer param = new OpaquePointer(this);

		public ProcessParameters()
		{
		}
	}
}

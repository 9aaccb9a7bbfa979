/*
 * Runs the engine's content-field processing on a target object: it checks arguments and engine
 * ownership, looks up interface 3300 on the target, fills a parameter list with the engine, target
 * and field handles, and invokes function 0, which returns a boolean. A progress monitor, when
 * given, is wrapped in a native callback whose address travels in the list; a false result is
 * handed to Library.getError.
 */
package com.evtatec.internal.document;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voNotifyProgressFunc;

public final class IContentFieldProcessorInvoker
{
	/**
	 * Interface id of the content field processor interface.
	 */
	public static final int IFACE = 3300;

	private static final int PROCESS = 0;

	public final void process(EngineObject target, final EngineObject field, final IProgress progress) throws NullPointerException, IllegalStateException, InvalidOperationException, InvalidObjectException, CanceledException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		if(field == null)
			throw new NullPointerException("invalid field: null is not allowed");
		// Rejects a field owned by a different engine before any native handle is taken.
		Library.checkEngine(target, field);
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IContentFieldProcessorInvoker.IFACE);

		final ProcessParameters parameters = new ProcessParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		parameters.field.set(field.getNativeReference());
		// Without a monitor the progress and param fields are never set and stay zero, since their
		// region starts zeroed.
		if(progress != null)
		{
			// the native callback must stay alive until the call returns
			final voNotifyProgressFunc _callback = new voNotifyProgressFunc(progress);
			_callback.initialize();
			parameters.progress.set(_callback.getAddress());
			parameters.param.set(0L);
			final boolean ok = Library.invokeBooleanInterfaceFunction(engine, iface, IContentFieldProcessorInvoker.PROCESS, parameters);
			// The callback is destroyed once the native call has returned and before the error is
			// read.
			_callback.destroy();
			if(!ok)
				Library.getError(engine);
		}
		else
		{
			if(!Library.invokeBooleanInterfaceFunction(engine, iface, IContentFieldProcessorInvoker.PROCESS, parameters))
				Library.getError(engine);
		}
	}

	/**
	 * Field order is the native argument order: engine, target, field, progress callback, param.
	 */
	private static final class ProcessParameters extends ParameterList
	{
		/**
		 * These five 8-byte fields, laid out in creation order, sit at offsets 0, 8, 16, 24 and
		 * 32, giving a 40-byte list.
		 */
		private final OpaquePointer engine = new OpaquePointer(this);
		private final OpaquePointer target = new OpaquePointer(this);
		private final OpaquePointer field = new OpaquePointer(this);
		private final OpaquePointer progress = new OpaquePointer(this);
		private final OpaquePointer param = new OpaquePointer(this);
	}
}

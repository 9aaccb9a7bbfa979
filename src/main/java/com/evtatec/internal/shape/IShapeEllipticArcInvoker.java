/*
 * Reads and writes the data of an engine object's native elliptic-arc interface. Both methods
 * resolve the engine and object handles from the target, look up the interface by IFACE, and pass
 * a data pointer in a new GetSetDataParameters to the function chosen by its index. A false result
 * from the native call hands control to Library.getError.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IShapeEllipticArcInvoker
{
	/**
	 * Identifier of the elliptic-arc interface, computed once when the class is loaded.
	 */
	private static final int IFACE = VO_SHAPE_I.VO_IShapeEllipticArc.getValue();

	/**
	 * Function selectors: 0 reads the data and 1 writes it.
	 */
	private static final int GET_DATA = 0;
	private static final int SET_DATA = 1;

	/**
	 * The returned object is the same instance the native side filled through the data pointer.
	 */
	public final voShapeEllipticArcData getData(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeEllipticArcInvoker.IFACE);

		final GetSetDataParameters parameters = new GetSetDataParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		final voShapeEllipticArcData arc_data = new voShapeEllipticArcData();
		parameters.data.set(arc_data);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeEllipticArcInvoker.GET_DATA, parameters))
			Library.getError(engine);
		return arc_data;
	}

	/**
	 * arc_data is passed by pointer and read by the native side; the method returns nothing.
	 */
	public final void setData(EngineObject target, voShapeEllipticArcData arc_data) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeEllipticArcInvoker.IFACE);

		final GetSetDataParameters parameters = new GetSetDataParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		parameters.data.set(arc_data);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeEllipticArcInvoker.SET_DATA, parameters))
			Library.getError(engine);
	}

	/**
	 * Engine handle, target handle and data pointer, each created with this list as its owner.
	 */
	private static final class GetSetDataParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer(this);
		final OpaquePointer target = new OpaquePointer(this);
		final Pointer data = new Pointer(this);
	}
}

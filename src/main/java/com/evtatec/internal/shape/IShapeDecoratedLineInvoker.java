/*
 * Wraps the native decorated-line interface of an engine object: get or set the line data, and
 * read the tangent angle at the P1 end or the P2 end. Every method resolves the engine and object
 * handles from the target, looks up the interface by IFACE and packs both handles plus one data
 * pointer into a new GetSetParameters. It then calls the native function chosen by an index
 * constant. When that call reports false, Library.getError is consulted for the engine. The class
 * keeps no fields that change.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IShapeDecoratedLineInvoker
{
	/**
	 * Identifier of the decorated-line interface, read once when the class is loaded and used for
	 * every lookup.
	 */
	private static final int IFACE = VO_SHAPE_I.VO_IShapeDecoratedLine.getValue();

	/**
	 * Positions of the four functions inside the interface, passed as the function selector on
	 * each call.
	 */
	private static final int GET_DATA = 0;
	private static final int SET_DATA = 1;
	private static final int GET_P1_TANGENT_ANGLE = 2;
	private static final int GET_P2_TANGENT_ANGLE = 3;

	/**
	 * A new voShapeDecoratedLineData is handed to the native function by pointer to be filled,
	 * then returned to the caller.
	 */
	public final voShapeDecoratedLineData getData(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeDecoratedLineInvoker.IFACE);

		final GetSetParameters parameters = new GetSetParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		final voShapeDecoratedLineData line_data = new voShapeDecoratedLineData();
		parameters.data.set(line_data);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDecoratedLineInvoker.GET_DATA, parameters))
			Library.getError(engine);
		return line_data;
	}

	/**
	 * Passes line_data by pointer so the native side takes the new line from it; the method
	 * returns nothing.
	 */
	public final void setData(EngineObject target, voShapeDecoratedLineData line_data) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeDecoratedLineInvoker.IFACE);

		final GetSetParameters parameters = new GetSetParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		parameters.data.set(line_data);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDecoratedLineInvoker.SET_DATA, parameters))
			Library.getError(engine);
	}

	/**
	 * The P1 angle is written into a Float32 carried in the data slot and read back once the call
	 * returns.
	 */
	public final float getP1TangentAngle(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeDecoratedLineInvoker.IFACE);

		final GetSetParameters parameters = new GetSetParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		final Float32 angle = new Float32();
		parameters.data.set(angle);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDecoratedLineInvoker.GET_P1_TANGENT_ANGLE, parameters))
			Library.getError(engine);
		return angle.get();
	}

	/**
	 * Identical to getP1TangentAngle apart from the GET_P2_TANGENT_ANGLE index.
	 */
	public final float getP2TangentAngle(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeDecoratedLineInvoker.IFACE);

		final GetSetParameters parameters = new GetSetParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		final Float32 angle = new Float32();
		parameters.data.set(angle);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDecoratedLineInvoker.GET_P2_TANGENT_ANGLE, parameters))
			Library.getError(engine);
		return angle.get();
	}

	/**
	 * Three slots shared by every method here: engine, target, and a pointer to the in or out
	 * value; each is created with this list as its owner.
	 */
	private static final class GetSetParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer(this);
		final OpaquePointer target = new OpaquePointer(this);
		final Pointer data = new Pointer(this);
	}
}

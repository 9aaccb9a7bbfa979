/*
 * Wraps the native decorated-elliptic-arc interface of an engine object in four Java calls: read
 * the arc data, write it, and read the tangent angle at the first and at the last end. Each call
 * takes the engine and object native handles from the target and looks up the interface with
 * IFACE. It then fills a fresh GetSetParameters with the two handles and one pointer slot, and
 * invokes the function picked by one of the index constants. A false result hands control to
 * Library.getError for that engine, and no state is kept between calls.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IShapeDecoratedEllipticArcInvoker
{
	/**
	 * Interface identifier handed to Library.getInterface; it is resolved once, when the class is
	 * loaded.
	 */
	private static final int IFACE = VO_SHAPE_I.VO_IShapeDecoratedEllipticArc.getValue();

	/**
	 * Function positions within the interface; each is passed to invokeBooleanInterfaceFunction to
	 * select which native function runs.
	 */
	private static final int GET_DATA = 0;
	private static final int SET_DATA = 1;
	private static final int GET_FIRST_TANGENT_ANGLE = 2;
	private static final int GET_LAST_TANGENT_ANGLE = 3;

	/**
	 * Allocates an empty data object, lends it to the native side through the data pointer to be
	 * filled in, and returns that same object.
	 */
	public final voShapeDecoratedEllipticArcData getData(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		// Both handles are needed before anything else because the interface lookup takes the
		// engine and the object together.
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeDecoratedEllipticArcInvoker.IFACE);

		final GetSetParameters parameters = new GetSetParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		final voShapeDecoratedEllipticArcData arc_data = new voShapeDecoratedEllipticArcData();
		parameters.data.set(arc_data);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDecoratedEllipticArcInvoker.GET_DATA, parameters))
			Library.getError(engine);
		return arc_data;
	}

	/**
	 * The caller's arc_data goes out by pointer, so the native side reads the new values from it;
	 * nothing comes back.
	 */
	public final void setData(EngineObject target, voShapeDecoratedEllipticArcData arc_data) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeDecoratedEllipticArcInvoker.IFACE);

		final GetSetParameters parameters = new GetSetParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		parameters.data.set(arc_data);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDecoratedEllipticArcInvoker.SET_DATA, parameters))
			Library.getError(engine);
	}

	/**
	 * The angle comes back through a Float32 placed in the data slot, and its value is read only
	 * after the native call has finished.
	 */
	public final float getFirstTangentAngle(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeDecoratedEllipticArcInvoker.IFACE);

		final GetSetParameters parameters = new GetSetParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		final Float32 angle = new Float32();
		parameters.data.set(angle);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDecoratedEllipticArcInvoker.GET_FIRST_TANGENT_ANGLE, parameters))
			Library.getError(engine);
		return angle.get();
	}

	/**
	 * Follows the same path as getFirstTangentAngle; only the function index differs.
	 */
	public final float getLastTangentAngle(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		if(target == null)
			throw new NullPointerException("invalid target: null is not allowed");
		final long engine = target.getEngine().getNativeReference();
		final long handle = target.getNativeReference();
		final long iface = Library.getInterface(engine, handle, IShapeDecoratedEllipticArcInvoker.IFACE);

		final GetSetParameters parameters = new GetSetParameters();
		parameters.engine.set(engine);
		parameters.target.set(handle);
		final Float32 angle = new Float32();
		parameters.data.set(angle);
		if(!Library.invokeBooleanInterfaceFunction(engine, iface, IShapeDecoratedEllipticArcInvoker.GET_LAST_TANGENT_ANGLE, parameters))
			Library.getError(engine);
		return angle.get();
	}

	/**
	 * Argument block shared by all four calls: engine handle, target handle, then a pointer to the
	 * value being read or written. Each field is created with this list as its owner.
	 */
	private static final class GetSetParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer(this);
		final OpaquePointer target = new OpaquePointer(this);
		final Pointer data = new Pointer(this);
	}
}

/*
 * Reads and writes the line data of an engine object through the native IShapeLine interface. Both
 * methods resolve the engine, object and interface handles, pack them with a data struct into one
 * GetSetDataParameters list, and invoke function GET_DATA or SET_DATA by index. On a false result
 * they call Library.getError on the engine.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IShapeLineInvoker
{
  /**
   * Identifier that Library.getInterface uses to obtain this interface's handle from the object.
   */
  private final static int IFACE = VO_SHAPE_I.VO_IShapeLine.getValue();

  private final static int GET_DATA = 0;
  private final static int SET_DATA = 1;

  public final voShapeLineData getData(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetSetDataParameters parameters = new GetSetDataParameters();
    parameters.engine.set(E);
    parameters.target.set(O);
    // A fresh struct is passed to the engine by pointer and returned after the call, so each call
    // yields a new object.
    voShapeLineData data = new voShapeLineData();
    parameters.data.set(data);

    if (!Library.invokeBooleanInterfaceFunction(E, I, GET_DATA, parameters))
      Library.getError(E);

    return data;
  }

  public final void setData(EngineObject target, voShapeLineData data) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetSetDataParameters parameters = new GetSetDataParameters();
    parameters.engine.set(E);
    parameters.target.set(O);
    parameters.data.set(data);

    if (!Library.invokeBooleanInterfaceFunction(E, I, SET_DATA, parameters))
      Library.getError(E);
  }

  /**
   * Shared by get and set: two handles plus a pointer to the caller's data struct.
   */
  private static final class GetSetDataParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Pointer data = new Pointer(this);

    GetSetDataParameters()
    {
    }
  }
}

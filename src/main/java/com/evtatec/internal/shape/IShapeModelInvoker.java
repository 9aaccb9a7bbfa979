/*
 * Fetches a shape model's label from the native IShapeModel interface, either decoded as a Java
 * string or as raw bytes in a caller-chosen charset. Both overloads call GET_LABEL twice on the
 * same parameter list. The first call has a zero byte count and no buffer, and after it the engine
 * has written the label's length into the voString. The second call has a buffer of that size,
 * which the engine fills. A zero length ends the exchange after one call.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.Charset;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;

import java.io.UnsupportedEncodingException;

public final class IShapeModelInvoker
{
  private final static int IFACE = VO_SHAPE_I.VO_IShapeModel.getValue();

  private final static int GET_LABEL = 0;

  public static final class GetLabelParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    /**
     * Left unset by the one-argument getLabel; only the charset overload assigns it.
     */
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer string = new Pointer(this);

    GetLabelParameters()
    {
    }
  }

  public final String getLabel(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetLabelParameters parameters = new GetLabelParameters();
    parameters.engine.set(E);
    parameters.target.set(O);
    voString vo = new voString();
    vo.byteCount.set(0);
    parameters.string.set(vo);

    if (!Library.invokeBooleanInterfaceFunction(E, I, GET_LABEL, parameters))
      Library.getError(E);

    // Length written by the first call; for a 5-byte label, byteCount is 5 and the second call
    // fills a 5-element buffer.
    final int byteCount = (int)(vo.byteCount.get());
    if (byteCount == 0)
      // empty label: no buffer to fill
      return "";

    Int8[] byteArray = Int8.newArray(byteCount);
    // Points the string at the start of the new buffer; byteArray[0] exists because byteCount is
    // non-zero here.
    vo.bytes.set(byteArray[0]);

    if (!Library.invokeBooleanInterfaceFunction(E, I, GET_LABEL, parameters))
      Library.getError(E);

    try
    {
      // Decoded as UTF-8; every Java platform supports that charset, so the catch below cannot
      // run.
      return new String(Int8.toByteArray(byteArray), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new java.lang.AssertionError("unreachable code");
    }
  }

  public final byte[] getLabel(EngineObject target, Charset charset) throws NullPointerException, IllegalStateException, InvalidObjectException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");
    if (charset == null)
      throw new NullPointerException("invalid charset: null is not allowed");

    // Target and charset are checked against each other before their handles are combined in one
    // native call.
    Library.checkEngine(target, charset);

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long C = charset.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetLabelParameters parameters = new GetLabelParameters();
    parameters.engine.set(E);
    parameters.target.set(O);
    parameters.charset.set(C);
    voString vo = new voString();
    vo.byteCount.set(0);
    parameters.string.set(vo);

    if (!Library.invokeBooleanInterfaceFunction(E, I, GET_LABEL, parameters))
      Library.getError(E);

    final int byteCount = (int)(vo.byteCount.get());
    if (byteCount == 0)
      // empty label: no buffer to fill
      return new byte[0];

    Int8[] byteArray = Int8.newArray(byteCount);
    vo.bytes.set(byteArray[0]);

    if (!Library.invokeBooleanInterfaceFunction(E, I, GET_LABEL, parameters))
      Library.getError(E);

    return Int8.toByteArray(byteArray);
  }
}

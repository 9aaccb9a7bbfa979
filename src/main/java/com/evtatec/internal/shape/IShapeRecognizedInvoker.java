/*
 * Exposes a recognized shape's results through the native IShapeRecognized interface: its model,
 * two scores, and its primitives by count and index. Each method resolves the engine, object and
 * interface handles and invokes one function by index. Each return kind has its own failure
 * sentinel that triggers Library.getError on the engine: 0 for a native object pointer, -1 for a
 * count, and any negative value for a score. Returned native objects are wrapped into Java engine
 * objects by EngineObjectFactory under the target's engine.
 */
package com.evtatec.internal.shape;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IShapeRecognizedInvoker
{
  private final static int IFACE = VO_SHAPE_I.VO_IShapeRecognized.getValue();

  private final static int GET_MODEL = 0;
  private final static int GET_RESEMBLANCE_SCORE = 1;
  private final static int GET_NORMALIZED_RECOGNITION_SCORE = 2;
  private final static int GET_PRIMITIVE_COUNT = 3;
  private final static int GET_PRIMITIVE_AT = 4;

  /**
   * Plain two-handle argument list, shared by getModel, both score getters and getPrimitiveCount.
   */
  public static final class GetParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);

    GetParameters()
    {
    }
  }

  public final com.evtatec.shape.ShapeModel getModel(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException, LimitExceededException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    com.evtatec.engine.Engine engine = target.getEngine();
    long E = engine.getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetParameters parameters = new GetParameters();
    parameters.engine.set(E);
    parameters.target.set(O);

    // Native handle of the model object; 0 is the failure sentinel.
    long nto = Library.invokePointerInterfaceFunction(E, I, GET_MODEL, parameters);
    if (0 == nto)
      Library.getError(E);

    final int expectedTypeId = VO_SHAPE_T.VO_ShapeModel.getValue();
    // The type check runs only when Java assertions are enabled; otherwise the expected id is used
    // without checking the native type.
    assert(expectedTypeId == Library.getType(E, nto));

    return (com.evtatec.shape.ShapeModel)EngineObjectFactory.create(engine, expectedTypeId, nto);
  }

  public final float getResemblanceScore(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetParameters parameters = new GetParameters();
    parameters.engine.set(E);
    parameters.target.set(O);

    float score;
    // A negative score signals failure, so 0.0 is a valid result.
    if ((score = Library.invokeFloatInterfaceFunction(E, I, GET_RESEMBLANCE_SCORE, parameters)) < 0.0f)
      Library.getError(E);
    return score;
  }

  public final float getNormalizedRecognitionScore(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetParameters parameters = new GetParameters();
    parameters.engine.set(E);
    parameters.target.set(O);

    float score;
    // Same sentinel rule as getResemblanceScore: only negative values count as failure.
    if ((score = Library.invokeFloatInterfaceFunction(E, I, GET_NORMALIZED_RECOGNITION_SCORE, parameters)) < 0.0f)
      Library.getError(E);
    return score;
  }

  public final int getPrimitiveCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");

    long E = target.getEngine().getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetParameters parameters = new GetParameters();
    parameters.engine.set(E);
    parameters.target.set(O);

    int count;
    // -1 marks failure; 0 is a valid count of primitives.
    if (-1 == (count = Library.invokeIntInterfaceFunction(E, I, GET_PRIMITIVE_COUNT, parameters)))
      Library.getError(E);
    return count;
  }

  public static final class GetPrimitiveAtParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    /**
     * Signed here, unlike the unsigned index in IShapePrimitiveInvoker; negatives never reach it
     * because getPrimitiveAt rejects them.
     */
    final Int32 index = new Int32(this);

    GetPrimitiveAtParameters()
    {
    }
  }

  public final com.evtatec.shape.ShapePrimitive getPrimitiveAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException
  {
    if (target == null)
      throw new NullPointerException("invalid target: null is not allowed");
    // Only negative indices are stopped locally; the upper bound is left to the engine.
    if (index < 0)
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");

    com.evtatec.engine.Engine engine = target.getEngine();
    long E = engine.getNativeReference();
    long O = target.getNativeReference();
    long I = Library.getInterface(E, O, IFACE);

    GetPrimitiveAtParameters parameters = new GetPrimitiveAtParameters();
    parameters.engine.set(E);
    parameters.target.set(O);
    parameters.index.set(index);

    long nto = Library.invokePointerInterfaceFunction(E, I, GET_PRIMITIVE_AT, parameters);
    if (0 == nto)
      Library.getError(E);

    // The concrete type is read from the engine rather than fixed, so the factory builds whichever
    // primitive subtype the object is; the cast requires that type to be a ShapePrimitive.
    return (com.evtatec.shape.ShapePrimitive)EngineObjectFactory.create(engine, Library.getType(E, nto), nto);
  }
}

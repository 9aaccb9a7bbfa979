/*
 * Declares the engine's six error codes as TypeSafeEnum constants. They are created in the static
 * initializer, so each value follows from the order in which the constants are made.
 */
package com.evtatec.internal.engine;

/**
 * Error codes of the engine. ExceptionFactory maps each to the exception it throws.
 */
public final class VO_ENGINE_ERR extends TypeSafeEnum
{
  private static final long serialVersionUID = 1L;
  public static final VO_ENGINE_ERR VO_INVALID_STATE;
  public static final VO_ENGINE_ERR VO_INVALID_ARGUMENT;
  public static final VO_ENGINE_ERR VO_INDEX_OUT_OF_BOUNDS;
  public static final VO_ENGINE_ERR VO_INVALID_OBJECT;
  public static final VO_ENGINE_ERR VO_INVALID_OPERATION;
  public static final VO_ENGINE_ERR VO_CANCELED;

  private VO_ENGINE_ERR()
  {
    super();
  }

  private VO_ENGINE_ERR(final int value)
  {
    super(value);
  }

  static
  {
    // VO_INVALID_STATE takes 1 explicitly. Each later constant takes the previous value plus one,
    // so VO_INVALID_ARGUMENT is 2 and VO_CANCELED is 6. Moving a line renumbers the codes after
    // it.
    VO_INVALID_STATE = new VO_ENGINE_ERR(1);
    VO_INVALID_ARGUMENT = new VO_ENGINE_ERR();
    VO_INDEX_OUT_OF_BOUNDS = new VO_ENGINE_ERR();
    VO_INVALID_OBJECT = new VO_ENGINE_ERR();
    VO_INVALID_OPERATION = new VO_ENGINE_ERR();
    VO_CANCELED = new VO_ENGINE_ERR();
  }
}

package com.evtatec.engine;

/**
 * Thrown when the engine cannot hold more objects. Unchecked, so callers need not declare it.
 */
public final class LimitExceededException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public LimitExceededException()
  {
    super();
  }

  /**
   * To be built by ExceptionFactory, a registered class needs a public String constructor.
   */
  public LimitExceededException(String message)
  {
    super(message);
  }

  public LimitExceededException(Throwable cause)
  {
    super(cause);
  }

  public LimitExceededException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

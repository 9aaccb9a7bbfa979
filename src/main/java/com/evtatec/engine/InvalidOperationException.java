package com.evtatec.engine;

/**
 * Thrown when an operation is not allowed in the object's current state. Unchecked, so callers need not declare it.
 */
public final class InvalidOperationException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public InvalidOperationException()
  {
    super();
  }

  /**
   * ExceptionFactory builds this for the invalid-operation error code through this String
   * constructor.
   */
  public InvalidOperationException(String message)
  {
    super(message);
  }

  public InvalidOperationException(Throwable cause)
  {
    super(cause);
  }

  public InvalidOperationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

package com.evtatec.engine;

/**
 * Thrown when an object is of the wrong kind, or belongs to another engine. Unchecked, so callers need not declare it.
 */
public final class InvalidObjectException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  /**
   * ExceptionFactory builds this for the invalid-object error code through the String constructor.
   */
  public InvalidObjectException()
  {
    super();
  }

  public InvalidObjectException(String message)
  {
    super(message);
  }

  public InvalidObjectException(Throwable cause)
  {
    super(cause);
  }

  public InvalidObjectException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

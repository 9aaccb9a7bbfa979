package com.evtatec.engine;

/**
 * Thrown when a progress monitor cancels a running operation. Unchecked, so callers need not declare it.
 */
public final class CanceledException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public CanceledException()
  {
    super();
  }

  /**
   * ExceptionFactory builds this for the canceled error code through this String constructor.
   */
  public CanceledException(String message)
  {
    super(message);
  }

  public CanceledException(Throwable cause)
  {
    super(cause);
  }

  public CanceledException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

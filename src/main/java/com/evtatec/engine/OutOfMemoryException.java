package com.evtatec.engine;

/**
 * Thrown when the engine runs out of memory. Unchecked, so callers need not declare it.
 */
public final class OutOfMemoryException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public OutOfMemoryException()
  {
    super();
  }

  /**
   * To be built by ExceptionFactory, a registered class needs a public String constructor.
   */
  public OutOfMemoryException(String message)
  {
    super(message);
  }

  public OutOfMemoryException(Throwable cause)
  {
    super(cause);
  }

  public OutOfMemoryException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

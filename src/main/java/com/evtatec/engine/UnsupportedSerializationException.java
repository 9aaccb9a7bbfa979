package com.evtatec.engine;

/**
 * Thrown when an object cannot be serialized. Unchecked, so callers need not declare it.
 */
public final class UnsupportedSerializationException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public UnsupportedSerializationException()
  {
    super();
  }

  /**
   * To be built by ExceptionFactory, a registered class needs a public String constructor like
   * this one.
   */
  public UnsupportedSerializationException(String message)
  {
    super(message);
  }

  public UnsupportedSerializationException(Throwable cause)
  {
    super(cause);
  }

  public UnsupportedSerializationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

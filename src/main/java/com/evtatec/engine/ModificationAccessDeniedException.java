package com.evtatec.engine;

/**
 * Thrown when an object may not be modified. Unchecked, so callers need not declare it.
 */
public final class ModificationAccessDeniedException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public ModificationAccessDeniedException()
  {
    super();
  }

  /**
   * To be built by ExceptionFactory, a registered class needs a public String constructor like
   * this one.
   */
  public ModificationAccessDeniedException(String message)
  {
    super(message);
  }

  public ModificationAccessDeniedException(Throwable cause)
  {
    super(cause);
  }

  public ModificationAccessDeniedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

package com.evtatec.shape;

/**
 * Unchecked, so callers need not declare it.
 */
public final class UnmatchedShapeSegmentException extends RuntimeException
{
  /**
  * Generated serial version identifier.
  */
  private static final long serialVersionUID = 1L;

  public UnmatchedShapeSegmentException()
  {
    super();
  }

  /**
   * @param message the detailed message
   */
  public UnmatchedShapeSegmentException(String message)
  {
    super(message);
  }

  /**
   * @param cause the cause of the exception
   */
  public UnmatchedShapeSegmentException(Throwable cause)
  {
    super(cause);
  }

  /**
   * @param message the detailed message
   * @param cause the cause of the exception
   */
  public UnmatchedShapeSegmentException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

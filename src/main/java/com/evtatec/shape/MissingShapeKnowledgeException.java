package com.evtatec.shape;

/**
 * This exception is unchecked. ShapeBeautifier.process can therefore list it in its throws clause
 * even though IShapeDocumentProcessor does not declare it, and callers are not forced to catch it.
 */
public final class MissingShapeKnowledgeException extends RuntimeException
{
  /**
   * Fixed version number for serialization; keep it unless the serialized form changes.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs a <code>MissingShapeKnowledgeException</code> with <code>null</code> as its
   * error detail message.
   */
  public MissingShapeKnowledgeException()
  {}

  /**
   * Constructs a <code>MissingShapeKnowledgeException</code> with the specified detail message.
   * 
   * @param message the detail message (which is saved for later retrieval by the
   *            {@link Throwable#getMessage()} method)
   */
  public MissingShapeKnowledgeException(String message)
  {
    // Only the message is set; the cause stays null.
    super(message);
  }

  /**
   * Constructs a <code>MissingShapeKnowledgeException</code> with the specified cause and a detail
   * message of <code>(cause == null ? null : cause.toString())</code> (which typically contains the
   * class and detail message of <code>cause</code>).
   * 
   * @param cause the cause (which is saved for later retrieval by the {@link Throwable#getCause()}
   *            method). (A <code>null</code> value is permitted, and indicates that the cause is
   *            nonexistent or unknown.)
   */
  public MissingShapeKnowledgeException(Throwable cause)
  {
    super(cause);
  }

  /**
   * Constructs a <code>MissingShapeKnowledgeException</code> with the specified detail message and
   * cause.
   * 
   * @param message the detail message (which is saved for later retrieval by the
   *            {@link Throwable#getMessage()} method)
   * @param cause the cause (which is saved for later retrieval by the {@link Throwable#getCause()}
   *            method). (A <code>null</code> value is permitted, and indicates that the cause is
   *            nonexistent or unknown.)
   */
  public MissingShapeKnowledgeException(String message, Throwable cause)
  {
    // Both message and cause are kept, so the cause's own message does not replace the given text.
    super(message, cause);
  }
}

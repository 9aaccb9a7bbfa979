package com.evtatec.shape;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.IEngineObject;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;

/**
 * Engine object able to process a {@link ShapeDocument}.
 */
public interface IShapeDocumentProcessor
  extends IEngineObject
{
  /**
   * Process a {@link ShapeDocument}.
   * 
   * @param document the document to process
   * 
   * @throws IllegalStateException if this object has been invalidated
   * @throws InvalidObjectException if the given document is invalid
   */
  void process(ShapeDocument document) throws IllegalStateException,
      InvalidObjectException;

  /**
   * Process a {@link ShapeDocument} while monitoring progress.
   * 
   * @param document the document to process
   * @param progress a monitor object to follow and cancel the processing
   * 
   * @throws IllegalStateException if this object has been invalidated
   * @throws InvalidObjectException if the given document is invalid
   * @throws CanceledException if the processing has been canceled through the given
   *           {@link IProgress} object
   */
  void process(ShapeDocument document, IProgress progress)
      throws IllegalStateException, InvalidObjectException, CanceledException;
}

package com.evtatec.document;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IEngineObject;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;

/**
 * A processor of the ink held by a content field of the document module.
 */
public interface IContentFieldProcessor
  extends IEngineObject
{
  /**
   * Without a progress monitor the run cannot be canceled.
   */
  void process(EngineObject field) throws IllegalStateException, InvalidObjectException;

  /**
   * The run ends in CanceledException when progress asks to cancel.
   */
  void process(EngineObject field, IProgress progress) throws IllegalStateException, InvalidObjectException, CanceledException;
}

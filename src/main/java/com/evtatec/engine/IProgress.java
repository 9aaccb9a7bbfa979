package com.evtatec.engine;

/**
 * Called by the engine while it processes, with the amount of work done so far.
 */
public interface IProgress
{
  /**
   * @param amountDone the work done so far
   * @param amountToDo the whole work
   * @return <code>true</code> to cancel the processing
   */
  boolean notifyProgress(int amountDone, int amountToDo);
}

package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.engine.UInt32;
import com.evtatec.internal.shape.IShapeHistoryManagerInvoker;
import com.evtatec.internal.shape.VO_SHAPE_HISTORY_MANAGER_PROP;
import com.evtatec.internal.shape.VO_SHAPE_T;

/**
 * This class contains undo/redo functionalities.
 *
 */
public final class ShapeHistoryManager
extends EngineObject
{
  /**
   * A single invoker is shared by every history manager.
   */
  private static final IShapeHistoryManagerInvoker iShapeHistoryManagerInvoker = new IShapeHistoryManagerInvoker();

  /**
   * Create a new instance that is attached to the given engine.
   * 
   * @param parent the engine
   * @return the created history manager
   * @throws NullPointerException If the given engine is <code>null</code>
   * @throws IllegalStateException if the given engine is not valid (has been disposed)
   * @throws LimitExceededException if the maximum number of history manager instances has been exceeded
   * @throws OutOfMemoryException if the system is not able to store the manager
   */
  public static final ShapeHistoryManager create(Engine parent)
  throws 
    NullPointerException, 
    IllegalStateException, 
    LimitExceededException, 
    OutOfMemoryException
  {
    // Checked here so the caller gets a descriptive message instead of a failure at
    // parent.getNativeReference().
    if(parent == null)
    {
      throw new NullPointerException("invalid parent engine: null is not allowed");
    }

    return new ShapeHistoryManager(parent, Library.createObject(parent.getNativeReference(), VO_SHAPE_T.VO_ShapeHistoryManager.getValue()));
  }

  /**
   * Get the stack depth for undoable actions.
   * 
   * @return the undo stack depth
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final int getUndoStackDepth()
  throws IllegalStateException
  {
    // The native property is an unsigned 32-bit value.
    UInt32 value = new UInt32();
    
    Library.getProperty(
        getEngine().getNativeReference(), 
        getNativeReference(), 
        VO_SHAPE_HISTORY_MANAGER_PROP.VO_SHAPE_HISTORY_MANAGER_UNDO_STACK_DEPTH.getValue(), 
        new Pointer(value));
    
    // The cast to int means a native value above 2147483647 reads back as negative.
    return (int) value.get();
  }

  /**
   * Set the stack depth for undoable actions.
   * 
   * @param depth the depth to set
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IllegalArgumentException if the depth is negative
   */
  public final void setUndoStackDepth(int depth)
  throws 
    IllegalStateException, 
    IllegalArgumentException
  {
    // Negative values are rejected, so this setter only writes 0 to 2147483647. Any value written
    // here reads back unchanged through the getter's int cast.
    if(depth < 0)
    {
      throw new IllegalArgumentException("invalid depth: must be >= 0");
    }

    UInt32 value = new UInt32();
    value.set(depth);
    
    Library.setProperty(
        getEngine().getNativeReference(), 
        getNativeReference(), 
        VO_SHAPE_HISTORY_MANAGER_PROP.VO_SHAPE_HISTORY_MANAGER_UNDO_STACK_DEPTH.getValue(), 
        new Pointer(value));
  }

  /**
   * Reset the stack depth to its initial state.
   * 
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void resetUndoStackDepth()
  throws IllegalStateException
  {
    // Pointer.NULL requests the initial depth rather than writing an explicit value.
    Library.setProperty(
        getEngine().getNativeReference(), 
        getNativeReference(),
        VO_SHAPE_HISTORY_MANAGER_PROP.VO_SHAPE_HISTORY_MANAGER_UNDO_STACK_DEPTH.getValue(), 
        Pointer.NULL);
  }

  /**
   * Check whether there is any undoable action.
   * 
   * @return <code>true</code> if there is at least one undoable action, <code>false</code> otherwise
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final boolean canUndo()
  throws IllegalStateException
  {
    return iShapeHistoryManagerInvoker.canUndo(this);
  }

  /**
   * Check whether there is any redoable action.
   * 
   * @return <code>true</code> if there is at least one redoable action, <code>false</code> otherwise
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final boolean canRedo()
  throws IllegalStateException
  {
    return iShapeHistoryManagerInvoker.canRedo(this);
  }

  /**
   * Undo the latest stroke.
   * 
   * @param recognizer the recognizer to update
   * @param beautifier the beautifier to update
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void undoLastStroke(ShapeRecognizer recognizer, ShapeBeautifier beautifier)
  throws IllegalStateException
  {
    // The recognizer and beautifier are passed through unchecked. Any null handling is left to the
    // invoker.
    iShapeHistoryManagerInvoker.undoLastStroke(this, recognizer, beautifier);
  }
  
  /**
   * Redo the stroke previously undone.
   * 
   * @param recognizer the recognizer to update
   * @param beautifier the beautifier to update
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void redoLastStroke(ShapeRecognizer recognizer, ShapeBeautifier beautifier)
  throws IllegalStateException
  {
    iShapeHistoryManagerInvoker.redoLastStroke(this, recognizer, beautifier);
  }

  ShapeHistoryManager(Engine engine, long nativeReference)
  throws 
    NullPointerException,
    IllegalArgumentException
  {
    super(engine, nativeReference);
  }
}

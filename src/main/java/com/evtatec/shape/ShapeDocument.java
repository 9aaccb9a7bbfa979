package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IAttachTarget;
import com.evtatec.engine.IFloatStroke;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.ModificationAccessDeniedException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.engine.UnsupportedSerializationException;
import com.evtatec.internal.engine.IAttachTargetInvoker;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.shape.IShapeDocumentInvoker;
import com.evtatec.internal.shape.ServiceInitializer;
import com.evtatec.internal.shape.VO_SHAPE_DOCUMENT_PROP;
import com.evtatec.internal.shape.VO_SHAPE_T;

/**
 * This class holds the raw and interpreted representations of shapes as input by the user.
 * It keeps track of raw ink data as input through the {@link #addStroke(IFloatStroke)} method.
 * After processing, the interpreted version of the document is available in {@link ShapeSegment}s.
 *
 */
public final class ShapeDocument
extends EngineObject
implements IAttachTarget
{
  /**
   * One invoker of each kind is shared by every document. Both are created once, when the class is
   * loaded.
   */
  private static final IShapeDocumentInvoker iShapeDocumentInvoker;
  private static final IAttachTargetInvoker iAttachTargetInvoker;

  static
  {
    iShapeDocumentInvoker = new IShapeDocumentInvoker();
    iAttachTargetInvoker = new IAttachTargetInvoker();

    // This runs once, on class load, after both invokers exist and before any document method can
    // run.
    ServiceInitializer.initialize();
  }

  /**
   * Create a new empty document attached to the given engine.
   * 
   * @param parent the engine
   * @return the created document
   * @throws NullPointerException if the given engine is <code>null</code>
   * @throws IllegalStateException if the given engine is not valid (has been disposed)
   * @throws LimitExceededException if the maximum number of document has been exceeded
   * @throws OutOfMemoryException if the system is not able to create a new document
   */
  public static final ShapeDocument create(Engine parent)
  throws 
    NullPointerException, 
    IllegalStateException, 
    LimitExceededException, 
    OutOfMemoryException
  {
    // Checked here so the caller gets a descriptive message instead of a bare failure at
    // parent.getNativeReference().
    if(parent == null)
    {
      throw new NullPointerException("invalid parent engine: null is not allowed");
    }

    // The native object is created first and then wrapped. If createObject throws, no Java wrapper
    // exists.
    return new ShapeDocument(parent, Library.createObject(parent.getNativeReference(), VO_SHAPE_T.VO_ShapeDocument.getValue()));
  }

  /**
   * Get the disable auto-commit result flag.
   * 
   * @return the flag
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final boolean getDisableAutoCommitResult()
  throws 
    IllegalStateException
  {
    // This receives the native property value. Only exactly 1 reads as true; any other value gives
    // false.
    Int8 value = new Int8();
    
    Library.getProperty(
        getEngine().getNativeReference(), 
        getNativeReference(), 
        VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_COMMIT_RESULT.getValue(), 
        new Pointer(value));
    
    return (value.get() == 1);
  }
  
  /**
   * Set the disable auto-commit result property.
   * 
   * @param enable <code>true</code> to disable auto-commit result, <code>false</code> otherwise
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void setDisableAutoCommitResult(boolean enable)
  throws 
    IllegalStateException
  {
    Int8 value = new Int8();
    // true is written as 1 and false as 0, which matches the getter's comparison with 1.
    value.set(enable ? 1 : 0);
    
    Library.setProperty(
        getEngine().getNativeReference(), 
        getNativeReference(), 
        VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_COMMIT_RESULT.getValue(), 
        new Pointer(value));
  }
  
  /**
   * Reset the disable auto-commit result property to its initial state.
   * 
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void resetDisableAutoCommitResult()
  throws 
    IllegalStateException
  {
    // Passing Pointer.NULL instead of a value is how a reset is expressed. This is not the same
    // call as setting false.
    Library.setProperty(
        getEngine().getNativeReference(), 
        getNativeReference(),
        VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_COMMIT_RESULT.getValue(), 
        Pointer.NULL);
  }
  
  /**
   * Get the disable auto-segment creation flag.
   * 
   * @return the flag
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final boolean getDisableAutoSegmentCreation()
  throws 
    IllegalStateException
  {
    // Same encoding as the auto-commit flag: only the value 1 reads as true.
    Int8 value = new Int8();
    
    Library.getProperty(
        getEngine().getNativeReference(), 
        getNativeReference(), 
        VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_SEGMENT_CREATION.getValue(), 
        new Pointer(value));
    
    return (value.get() == 1);
  }
  
  /**
   * Set the disable auto-segment creation property.
   * 
   * @param enable <code>true</code> to disable auto-segment creation, <code>false</code> otherwise
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void setDisableAutoSegmentCreation(boolean enable)
  throws 
    IllegalStateException
  {
    Int8 value = new Int8();
    // true is written as 1 and false as 0, which matches the getter's comparison with 1.
    value.set(enable ? 1 : 0);
    
    Library.setProperty(
        getEngine().getNativeReference(), 
        getNativeReference(), 
        VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_SEGMENT_CREATION.getValue(), 
        new Pointer(value));
  }
  
  /**
   * Reset the disable auto-segment-creation property to its initial state.
   * 
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void resetDisableAutoSegmentCreation()
  throws 
    IllegalStateException
  {
    // Pointer.NULL requests the initial state rather than writing an explicit value.
    Library.setProperty(
        getEngine().getNativeReference(), 
        getNativeReference(),
        VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_SEGMENT_CREATION.getValue(), 
        Pointer.NULL);
  }
  
  @Override
  public final void attach(EngineObject object)
  throws 
    IllegalStateException, 
    NullPointerException, 
    IllegalArgumentException, 
    InvalidObjectException, 
    UnsupportedSerializationException, 
    ModificationAccessDeniedException
  {
    // This passes this document as the target. All argument and state checks happen in the
    // invoker.
    iAttachTargetInvoker.attach(this, object);
  }
  
  @Override
  public final void detach(EngineObject object)
  throws 
    IllegalStateException, 
    NullPointerException, 
    InvalidObjectException, 
    ModificationAccessDeniedException
  {
    iAttachTargetInvoker.detach(this, object);
  }

  @Override
  public final int getAttachedCount()
  throws IllegalStateException
  {
    return iAttachTargetInvoker.getAttachedCount(this);
  }

  @Override
  public final EngineObject getAttachedAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException, 
    LimitExceededException
  {
    return iAttachTargetInvoker.getAttachedAt(this, index);
  }

  /**
   * Clear the document contents and all interpretations.
   * 
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void clear()
  throws IllegalStateException
  {
    iShapeDocumentInvoker.clear(this);
  }

  /**
   * Add a stroke to the document.
   * 
   * <p>A stroke is a continuous line traced with the mouse (or by the pen of the stylus
   * on a tablet).
   * 
   * @param stroke the stroke to add to the document
   * @throws NullPointerException if the given stroke is <code>null</code>
   * @throws IllegalArgumentException if the given stroke has no points
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void addStroke(IFloatStroke stroke)
  throws 
    IllegalStateException,
    NullPointerException,
    IllegalArgumentException
  {
    // No checks are made here. The null and empty-stroke checks listed above are performed by the
    // invoker.
    iShapeDocumentInvoker.addStroke(this, stroke);
  }

  /**
   * Add a stroke to the document.
   * 
   * @param x the X coordinates of the stroke
   * @param y the Y coordinates of the stroke
   * @throws NullPointerException if one of the given array is <code>null</code>
   * @throws IllegalArgumentException if the arrays are not valid
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void addStroke(
      float[] x, 
      float[] y)
  throws 
    NullPointerException,
    IllegalArgumentException, 
    IllegalStateException
  {
    iShapeDocumentInvoker.addStroke(this, x, y);
  }

  /**
   * Add a stroke to the document.
   * 
   * @param x the X coordinates of the stroke
   * @param xoffset the offset of the first X value in the given array
   * @param y the Y coordinates of the stroke
   * @param yoffset the offset of the first Y value in the given array
   * @param points the number of points in the stroke
   * @throws NullPointerException if one of the given array is <code>null</code>
   * @throws IllegalArgumentException if the arrays or the offsets are not valid
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void addStroke(
      float[] x, 
      int xoffset, 
      float[] y, 
      int yoffset, 
      int points)
  throws 
    NullPointerException,
    IllegalArgumentException, 
    IllegalStateException
  {
    // The offsets and point count are passed through unchecked. The invoker validates them against
    // the array lengths.
    iShapeDocumentInvoker.addStroke(this, x, xoffset, y, yoffset, points);
  }

  /**
   * Add a stroke to the document.
   * 
   * @param x the X coordinates of the stroke
   * @param xoffset the offset of the first X value in the given array
   * @param xstride the difference of index between two consecutive values
   * @param y the Y coordinates of the stroke
   * @param yoffset the offset of the first Y value in the given array
   * @param ystride the difference of index between two consecutive values
   * @param points the number of points in the stroke
   * @throws NullPointerException if one of the given array is <code>null</code>
   * @throws IllegalArgumentException if the arrays, the offsets or the strides are not valid
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void addStroke(
      float[] x, 
      int xoffset, 
      int xstride, 
      float[] y, 
      int yoffset, 
      int ystride,
      int points)
  throws 
    NullPointerException,
    IllegalArgumentException, 
    IllegalStateException
  {
    // Point i is read at x[xoffset + i * xstride] and y[yoffset + i * ystride]. For an interleaved
    // array {x0, y0, x1, y1}, use offsets 0 and 1, both strides 2, and points 2.
    iShapeDocumentInvoker.addStroke(this, x, xoffset, xstride, y, yoffset, ystride, points);
  }

  /**
   * Add a primitive to the document.
   * 
   * @param primitive the primitive to add to the document
   * @throws NullPointerException if the given primitive is <code>null</code>
   * @throws InvalidObjectException if the given primitive is not valid
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void addPrimitive(ShapePrimitive primitive)
  throws 
    NullPointerException,
    InvalidObjectException, 
    IllegalStateException
  {
    iShapeDocumentInvoker.addPrimitive(this, primitive);
  }

  /**
   * Set the coordinates resolution.
   * 
   * @param resolution the resolution
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IllegalArgumentException if resolution is not valid
   */
  public final void setCoordinateResolution(float resolution)
  throws 
    IllegalStateException, 
    IllegalArgumentException
  {
    iShapeDocumentInvoker.setCoordinateResolution(this, resolution);
  }  
  
  /**
   * Used to force the beginning of a new segment.
   * 
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void startSegment()
  throws IllegalStateException
  {
    // This forces the start of a segment. Each call must be balanced by a later endSegment.
    iShapeDocumentInvoker.startSegment(this);
  }

  /**
   * Used to force the end of a segment.
   * 
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws UnmatchedShapeSegmentException when an endSegment() call does not match a startSegment() call
   */
  public final void endSegment()
  throws 
    IllegalStateException, 
    UnmatchedShapeSegmentException
  {
    // An endSegment without a matching startSegment throws UnmatchedShapeSegmentException.
    iShapeDocumentInvoker.endSegment(this); 
  }

  /**
   * Get the segment count.
   * 
   * @return the segment count
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final int getSegmentCount()
  throws IllegalStateException
  {
    return iShapeDocumentInvoker.getSegmentCount(this);
  }

  /**
   * Get the segment at the specified index.
   * 
   * @param index the index of the segment
   * @return the segment at the specified index
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   * @throws LimitExceededException if the maximum number of objects has been exceeded
   */
  public final ShapeSegment getSegmentAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException, 
    LimitExceededException
  {
    return iShapeDocumentInvoker.getSegmentAt(this, index);
  }

  /**
   * Insert a segment into the document at the specified index.
   * 
   * @param segment the segment to add to the document
   * @param index the index of where to insert the segment within this document
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   * @throws InvalidObjectException if the given segment is not valid
   */
  public final void insertSegmentAt(ShapeSegment segment, int index)
  throws 
    IllegalStateException,
    IndexOutOfBoundsException,
    InvalidObjectException
  {
    iShapeDocumentInvoker.insertSegmentAt(this, segment, index);
  }

  /**
   * Remove the segment located at the specified index.
   * 
   * @param index the index of the segment to remove
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   */
  public final void removeSegmentAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException
  {
    iShapeDocumentInvoker.removeSegmentAt(this, index);
  }

  /**
   * Get the document stroke count.
   * 
   * @return the stroke count
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */  
  public final int getStrokeCount()
  throws IllegalStateException
  {
    return iShapeDocumentInvoker.getStrokeCount(this);
  }

  /**
   * Get the stroke at the specified index.
   * 
   * Be informed that the method returns a new object built from a copy of the stroke coordinates.
   * 
   * @param index the index of the stroke to get
   * @return the stroke at the specified index
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   */
  public final IFloatStroke getStrokeAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException
  {
    // The coordinates are fetched once, here. The returned stroke reads only this array, so later
    // document changes do not show through it.
    final float[] xy = getStrokeXYAt(index);

    // coordinates are interleaved: x0, y0, x1, y1, ...
    return new IFloatStroke()
      {
        @Override
        public final int getPointCount()
        {
          // Coordinates are interleaved, so the count is half the length. A length of 6 gives 3
          // points.
          return xy.length / 2;
        }

        @Override
        public final float getX(int index)
        {
          // Point i is at index 2i for X and 2i + 1 for Y, so point 2 uses indices 4 and 5. An
          // out-of-range index throws ArrayIndexOutOfBoundsException from the array access.
          return xy[index * 2 + 0];
        }

        @Override
        public final float getY(int index)
        {
          return xy[index * 2 + 1];
        }
      };
  }

  /**
   * Get the stroke X coordinates at the specified index.
   * 
   * @param index the index of the stroke to get
   * @return the stroke X coordinates at the specified index
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   */
  public final float[] getStrokeXAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException
  {
    return iShapeDocumentInvoker.getStrokeXAt(this, index);
  }

  /**
   * Get the stroke Y coordinates at the specified index.
   * 
   * @param index the index of the stroke to get
   * @return the stroke Y coordinates at the specified index
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   */
  public final float[] getStrokeYAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException
  {
    return iShapeDocumentInvoker.getStrokeYAt(this, index);
  }

  /**
   * Get the stroke XY coordinates at the specified index.
   * 
   * @param index the index of the stroke to get
   * @return the stroke XY coordinates at the specified index
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   */
  public final float[] getStrokeXYAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException
  {
    return iShapeDocumentInvoker.getStrokeXYAt(this, index);
  }

  /**
   * Delete a component.
   * 
   * @param index the index of the component to delete
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   */
  public final void deleteComponentAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException
  {
    iShapeDocumentInvoker.deleteComponentAt(this, index);
  }

  /**
   * Undelete a component.
   * 
   * @param index the index of the component to undelete
   * @throws IllegalStateException if this object is not valid (has been disposed)
   * @throws IndexOutOfBoundsException if the index is invalid
   */
  public final void undeleteComponentAt(int index)
  throws 
    IllegalStateException, 
    IndexOutOfBoundsException
  {
    iShapeDocumentInvoker.undeleteComponentAt(this, index);
  }

  /**
   * Commits the interpretation result of the whole document.
   * 
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void commitResult()
  throws IllegalStateException
  {
    // A null ranges argument means the whole document. Only this overload passes null.
    iShapeDocumentInvoker.commitResult(this, null);
  }

  /**
   * Commits the interpretation result associated with the given ranges of ink.
   * 
   * @param ranges the ranges to commit
   * @throws NullPointerException if the given array is <code>null</code>
   * @throws IllegalArgumentException if the given array is empty
   * @throws IllegalStateException if this object is not valid (has been disposed)
   */
  public final void commitResult(ShapeInkRange[] ranges)
  throws 
    NullPointerException,
    IllegalArgumentException,
    IllegalStateException
  {
    // Reading ranges.length throws NullPointerException for a null array, as declared. An empty
    // array is rejected here, so the invoker never sees one.
    if(ranges.length == 0)
    {
      throw new IllegalArgumentException("invalid ranges: must be > 0");
    }

    iShapeDocumentInvoker.commitResult(this, ranges);
  }

  /**
   * Package-private. Outside code obtains documents through create.
   */
  ShapeDocument(Engine engine, long nativeReference)
  throws 
    NullPointerException, 
    IllegalArgumentException
  {
    super(engine, nativeReference);
  }
}

/*
 * Wraps a native shape segment: two freeze flags stored as byte-valued properties, the ink ranges
 * the segment covers, and its list of recognition candidates with one selected index. The flags go
 * through Library property calls using an Int8 box, while ranges and candidates go through a
 * shared segment invoker. Nothing is cached, so each getter reflects the native state at the time
 * of the call.
 */
package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.shape.IShapeSegmentInvoker;
import com.evtatec.internal.shape.VO_SHAPE_SEGMENT_PROP;
import com.evtatec.internal.shape.voShapeInkRange;

public final class ShapeSegment extends EngineObject
{
  public final boolean getFreezeRecognition() throws IllegalStateException
  {
    Int8 result = new Int8();
    Library.getProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_RECOGNITION.getValue(), new Pointer(result));
    // Only a stored byte of exactly 1 reads as true; 0 or any other value, such as 2, reads as
    // false.
    return result.get() == 1;
  }

  public final void setFreezeRecognition(boolean freeze) throws IllegalStateException
  {
    Int8 value = new Int8();
    // Writes 1 for true and 0 for false, so a flag set here reads back unchanged through the
    // getter.
    value.set(freeze ? 1 : 0);
    Library.setProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_RECOGNITION.getValue(), new Pointer(value));
  }

  public final void resetFreezeRecognition() throws IllegalStateException
  {
    // Sets the property with Pointer.NULL rather than an Int8 value; the beautification reset
    // below does the same.
    Library.setProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_RECOGNITION.getValue(), Pointer.NULL);
  }

  public final boolean getFreezeBeautification() throws IllegalStateException
  {
    Int8 result = new Int8();
    Library.getProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_BEAUTIFICATION.getValue(), new Pointer(result));
    return result.get() == 1;
  }

  public final void setFreezeBeautification(boolean freeze) throws IllegalStateException
  {
    Int8 value = new Int8();
    value.set(freeze ? 1 : 0);
    Library.setProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_BEAUTIFICATION.getValue(), new Pointer(value));
  }

  public final void resetFreezeBeautification() throws IllegalStateException
  {
    Library.setProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_BEAUTIFICATION.getValue(), Pointer.NULL);
  }

  public final int getInkRangeCount() throws IllegalStateException
  {
    return iShapeSegmentInvoker.getInkRangeCount(this);
  }

  public final ShapeInkRange getInkRangeAt(int index) throws IllegalStateException, IndexOutOfBoundsException
  {
    // Copies the native struct's stroke, first point and last point into a new ShapeInkRange on
    // each call.
    voShapeInkRange inkRange = iShapeSegmentInvoker.getInkRangeAt(this, index);
    return new ShapeInkRange(
      inkRange.stroke.get(),
      inkRange.firstPoint.get(),
      inkRange.lastPoint.get());
  }

  public final int getCandidateCount() throws IllegalStateException
  {
    return iShapeSegmentInvoker.getCandidateCount(this);
  }

  public final ShapeCandidate getCandidateAt(int index) throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException
  {
    // Candidates come back typed as ShapeCandidate, whose subclasses in this package include
    // ShapeRecognized, ShapeRejected and ShapeScratchOut.
    return iShapeSegmentInvoker.getCandidateAt(this, index);
  }

  public final int getSelectedCandidateIndex() throws IllegalStateException
  {
    return iShapeSegmentInvoker.getSelectedCandidateIndex(this);
  }

  public final void selectCandidateAt(int index) throws IllegalStateException, IndexOutOfBoundsException
  {
    // The selection is made by index and read back through getSelectedCandidateIndex.
    iShapeSegmentInvoker.selectCandidateAt(this, index);
  }

  private static final IShapeSegmentInvoker iShapeSegmentInvoker = new IShapeSegmentInvoker();

  ShapeSegment(Engine parent, long nativeReference) throws NullPointerException, IllegalArgumentException
  {
    super(parent, nativeReference);
  }
}

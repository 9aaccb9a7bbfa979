/*
 * Stand-in for the native engine library: the ink of a shape document or a content field, and its
 * segments.
 */
package com.evtatec.internal.engine;

import com.evtatec.internal.shape.VO_SHAPE_DOCUMENT_PROP;
import com.evtatec.internal.shape.VO_SHAPE_ERR;
import com.evtatec.internal.shape.VO_SHAPE_I;
import com.evtatec.internal.shape.VO_SHAPE_SEGMENT_PROP;
import com.evtatec.internal.shape.VO_SHAPE_T;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes, kept in order with their deleted marks, and segments. A content field (type 3204) holds
 * ink the same way.
 */
final class InkDocument extends NativeObject
{
  /**
   * Native type of a content field of the document module.
   */
  static final int CONTENT_FIELD = 3204;

  final List<Stroke> strokes = new ArrayList<Stroke>();
  final List<Segment> segments = new ArrayList<Segment>();
  /**
   * The segment between startSegment and endSegment, or null.
   */
  private Segment open;
  /**
   * Dots per millimeter; 0 when unknown.
   */
  float resolution;

  InkDocument(long engine, int type)
  {
    super(engine, type, VO_SHAPE_I.VO_IShapeDocument.getValue(), IAttachTargetInvoker.IFACE);
  }

  @Override
  int propertyOwner()
  {
    return VO_SHAPE_T.VO_ShapeDocument.getValue();
  }

  @Override
  boolean accepts(NativeObject object)
  {
    return object instanceof HistoryManager;
  }

  @Override
  void attachedChanged(NativeObject object, boolean attach)
  {
    ((HistoryManager) object).attachTo(attach ? this : null);
  }

  @Override
  Object invoke(int iface, int function, ParameterList parameters)
  {
    if (iface != VO_SHAPE_I.VO_IShapeDocument.getValue())
      return super.invoke(iface, function, parameters);
    switch (function)
    {
      case 0: // clear
        strokes.clear();
        segments.clear();
        open = null;
        return Boolean.TRUE;
      case 1: // addStroke
      {
        final int count = (int) indexAt(parameters, 6);
        record(add(new Stroke(readFloats(pointerAt(parameters, 2), handleAt(parameters, 3), count),
          readFloats(pointerAt(parameters, 4), handleAt(parameters, 5), count))));
        return Boolean.TRUE;
      }
      case 2: // addPrimitive
        record(add(new Stroke(Library.object(engine, handleAt(parameters, 2), Primitive.class).points())));
        return Boolean.TRUE;
      case 3: // startSegment
        if (open != null)
          throw failure(VO_ENGINE_ERR.VO_INVALID_OPERATION, "a segment is already started");
        open = new Segment(this);
        return Boolean.TRUE;
      case 4: // endSegment
        if (open == null)
          throw failure(VO_SHAPE_ERR.VO_UNMATCHED_SHAPE_SEGMENT, "endSegment without startSegment");
        open = null;
        return Boolean.TRUE;
      case 5: // getSegmentCount
        return segments.size();
      case 6: // getSegmentAt
        return segments.get(index(indexAt(parameters, 2), segments.size())).handle;
      case 7: // removeSegmentAt
        segments.remove(index(indexAt(parameters, 2), segments.size()));
        return Boolean.TRUE;
      case 8: // insertSegmentAt
      {
        final Segment segment = Library.object(engine, handleAt(parameters, 2), Segment.class);
        segments.add(index(indexAt(parameters, 3), segments.size() + 1), segment);
        return Boolean.TRUE;
      }
      case 9: // getStrokeCount
        return strokes.size();
      case 10: // getStrokeAt: the point count, and the points where buffers are given
      {
        final Stroke stroke = strokes.get(index(indexAt(parameters, 2), strokes.size()));
        pointerAt(parameters, 7).putInt(0, stroke.x.length);
        writeFloats(pointerAt(parameters, 3), handleAt(parameters, 4), stroke.x);
        writeFloats(pointerAt(parameters, 5), handleAt(parameters, 6), stroke.y);
        return Boolean.TRUE;
      }
      case 11: // setCoordinateResolution
        resolution = floatAt(parameters, 2);
        return Boolean.TRUE;
      case 12: // deleteComponentAt
      case 13: // undeleteComponentAt
        strokes.get(index(indexAt(parameters, 2), strokes.size())).deleted = (function == 12);
        return Boolean.TRUE;
      default: // commitResult
        commit(pointerAt(parameters, 2), (int) indexAt(parameters, 3));
        return Boolean.TRUE;
    }
  }

  /**
   * Adds a stroke: to the open segment, else to a new segment of its own unless automatic
   * segment creation is disabled.
   */
  final Stroke add(Stroke stroke)
  {
    strokes.add(stroke);
    if (open != null)
    {
      if (open.strokes.isEmpty())
        segments.add(open);
      open.strokes.add(stroke);
    }
    else if (property(VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_SEGMENT_CREATION) == 0)
    {
      final Segment segment = new Segment(this);
      segment.strokes.add(stroke);
      segments.add(segment);
    }
    return stroke;
  }

  /**
   * Removes a stroke, and the segments it leaves empty.
   */
  final void remove(Stroke stroke)
  {
    strokes.remove(stroke);
    for (Segment segment : segments)
      segment.strokes.remove(stroke);
    segments.removeIf(segment -> segment.strokes.isEmpty());
  }

  /**
   * @return the whole stroke as an ink range: its index, its first and its last point
   */
  final float[] range(Stroke stroke)
  {
    return new float[] { strokes.indexOf(stroke), 0f, stroke.x.length - 1 };
  }

  private void record(Stroke stroke)
  {
    for (NativeObject manager : attached)
      ((HistoryManager) manager).record(stroke);
  }

  /**
   * Commits the segments that hold ink of the ranges (voShapeInkRange structures), or all of
   * them when there are none.
   */
  private void commit(Data ranges, int count)
  {
    final List<Stroke> committed = new ArrayList<Stroke>();
    for (int k = 0; ranges != null && k < count; ++k)
      committed.add(strokes.get(index(ranges.getInt(k * ((Structure) ranges).size()), strokes.size())));
    for (Segment segment : segments)
      if (ranges == null || segment.strokes.stream().anyMatch(committed::contains))
        segment.committed = true;
  }

  /**
   * A stroke: its points, and whether it is deleted.
   */
  static final class Stroke
  {
    final float[] x;
    final float[] y;
    boolean deleted;

    Stroke(float[] x, float[] y)
    {
      this.x = x;
      this.y = y;
    }

    Stroke(float[][] points)
    {
      this(points[0], points[1]);
    }
  }

  /**
   * A segment: its strokes and, once processed, its candidates.
   */
  static final class Segment extends NativeObject
  {
    final InkDocument document;
    final List<Stroke> strokes = new ArrayList<Stroke>();
    List<Candidate> candidates = new ArrayList<Candidate>();
    /**
     * The selected candidate; -1 until the segment is processed.
     */
    int selected = -1;
    boolean committed;

    Segment(InkDocument document)
    {
      super(document.engine, VO_SHAPE_T.VO_ShapeSegment.getValue(), VO_SHAPE_I.VO_IShapeSegment.getValue());
      this.document = document;
    }

    final boolean allDeleted()
    {
      return strokes.stream().allMatch(stroke -> stroke.deleted);
    }

    final boolean frozen(VO_SHAPE_SEGMENT_PROP freeze)
    {
      return property(freeze) != 0;
    }

    final void result(List<Candidate> candidates, int selected)
    {
      this.candidates = candidates;
      this.selected = selected;
    }

    final List<float[]> ranges()
    {
      final List<float[]> ranges = new ArrayList<float[]>();
      for (Stroke stroke : strokes)
        ranges.add(document.range(stroke));
      return ranges;
    }

    @Override
    Object invoke(int iface, int function, ParameterList parameters)
    {
      switch (function)
      {
        case 0: // getInkRangeCount
          return strokes.size();
        case 1: // getInkRangeAt
          writeRange(pointerAt(parameters, 3), document.range(strokes.get(index(indexAt(parameters, 2), strokes.size()))));
          return Boolean.TRUE;
        case 2: // getCandidateCount
          return candidates.size();
        case 3: // getCandidateAt
          return candidates.get(index(indexAt(parameters, 2), candidates.size())).handle;
        case 4: // getSelectedCandidateIndex
          if (selected < 0)
            throw failure(VO_ENGINE_ERR.VO_INVALID_STATE, "segment not processed");
          return selected;
        default: // selectCandidateAt
          selected = index(indexAt(parameters, 2), candidates.size());
          return Boolean.TRUE;
      }
    }
  }
}

/*
 * Stand-in for the native engine library: the shape recognizer.
 */
package com.evtatec.internal.engine;

import com.evtatec.internal.document.IContentFieldProcessorInvoker;
import com.evtatec.internal.shape.VO_SHAPE_DOCUMENT_PROP;
import com.evtatec.internal.shape.VO_SHAPE_I;
import com.evtatec.internal.shape.VO_SHAPE_RECOGNIZER_PROP;
import com.evtatec.internal.shape.VO_SHAPE_SEGMENT_PROP;
import com.evtatec.internal.shape.VO_SHAPE_T;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recognizes the segments of a document as lines, circles, ellipses and scratch-outs, by how
 * closely their ink resembles each model.
 */
final class Recognizer extends Processor
{
  private static final float DEFAULT_SENSITIVITY = 0.5f;

  /**
   * Detection sensitivity of the models that were given one; the others have the default.
   */
  private final Map<Knowledge.Model, Float> sensitivities = new HashMap<Knowledge.Model, Float>();

  Recognizer(long engine)
  {
    super(engine, VO_SHAPE_T.VO_ShapeRecognizer.getValue(), VO_SHAPE_I.VO_IShapeRecognizer.getValue(),
      VO_SHAPE_I.VO_IShapeDocumentProcessor.getValue(), IContentFieldProcessorInvoker.IFACE, IAttachTargetInvoker.IFACE);
  }

  @Override
  Object invoke(int iface, int function, ParameterList parameters)
  {
    if (iface != VO_SHAPE_I.VO_IShapeRecognizer.getValue())
      return super.invoke(iface, function, parameters);
    final List<Knowledge.Model> models = models();
    if (function == 0)
      return models.size();
    if (function == 1)
      return models.get(index(indexAt(parameters, 2), models.size())).handle;
    final Knowledge.Model model = Library.object(engine, handleAt(parameters, 2), Knowledge.Model.class);
    if (!models.contains(model))
      throw failure(VO_ENGINE_ERR.VO_INVALID_OBJECT, "model " + model.handle + " is not one of the recognizer's");
    if (function == 2)
      return sensitivities.getOrDefault(model, DEFAULT_SENSITIVITY);
    sensitivities.put(model, floatAt(parameters, 3));
    return Boolean.TRUE;
  }

  @Override
  void process(InkDocument document, long progress)
  {
    final List<Knowledge.Model> models = models();
    final List<InkDocument.Segment> segments = new ArrayList<InkDocument.Segment>(document.segments);
    for (int i = 0; i < segments.size(); ++i)
    {
      recognize(document, segments.get(i), models);
      progress(progress, i + 1, segments.size());
    }
  }

  private void recognize(InkDocument document, InkDocument.Segment segment, List<Knowledge.Model> models)
  {
    if (segment.allDeleted())
    {
      erase(segment);
      return;
    }
    if (segment.committed && segment.candidates.stream().noneMatch(candidate -> candidate.type == VO_SHAPE_T.VO_ShapeErased.getValue())
      || segment.frozen(VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_RECOGNITION))
      return;
    final Ink ink = new Ink(segment);
    if (!scratchOut(document, segment, ink))
    {
      final List<Candidate> candidates = new ArrayList<Candidate>();
      final List<float[]> ranges = segment.ranges();
      if (!(document.resolution > 0 && ink.diagonal() / document.resolution < 1))
        for (Knowledge.Model model : models)
        {
          final Candidate candidate = resemblance(model, ink, ranges);
          final float sensitivity = sensitivities.getOrDefault(model, DEFAULT_SENSITIVITY);
          if (candidate != null && sensitivity > 0 && candidate.resemblance >= 1 - sensitivity)
            candidates.add(candidate);
        }
      candidates.sort(Comparator.comparing((Candidate candidate) -> candidate.resemblance).reversed());
      float sum = 0;
      for (Candidate candidate : candidates)
        sum += candidate.resemblance;
      for (Candidate candidate : candidates)
        candidate.normalized = sum > 0 ? candidate.resemblance / sum : 0;
      final boolean reject = candidates.isEmpty()
        || candidates.get(0).resemblance < property(VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_REJECT_DETECTION_SENSITIVITY);
      candidates.add(new Candidate(engine, VO_SHAPE_T.VO_ShapeRejected));
      segment.result(candidates, reject ? candidates.size() - 1 : 0);
    }
    if (document.property(VO_SHAPE_DOCUMENT_PROP.VO_SHAPE_DOCUMENT_DISABLE_AUTO_COMMIT_RESULT) == 0)
      segment.committed = true;
  }

  private void erase(InkDocument.Segment segment)
  {
    final List<Candidate> candidates = new ArrayList<Candidate>();
    candidates.add(new Candidate(engine, VO_SHAPE_T.VO_ShapeErased));
    segment.result(candidates, 0);
  }

  /**
   * Ink that reverses its x direction often enough, over strokes of other segments, scratches
   * those strokes out: they are deleted, and the segments left with no ink are erased.
   */
  private boolean scratchOut(InkDocument document, InkDocument.Segment segment, Ink ink)
  {
    final float sensitivity = property(VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_SCRATCH_OUT_DETECTION_SENSITIVITY);
    if (sensitivity <= 0 || ink.reversals() < 2 + Math.round(6 * (1 - sensitivity)))
      return false;
    final List<InkDocument.Stroke> erased = new ArrayList<InkDocument.Stroke>();
    for (InkDocument.Segment other : document.segments)
      for (InkDocument.Stroke stroke : other.strokes)
        if (other != segment && ink.meets(new Ink(stroke.x, stroke.y)))
          erased.add(stroke);
    if (erased.isEmpty())
      return false;
    final Candidate candidate = new Candidate(engine, VO_SHAPE_T.VO_ShapeScratchOut);
    for (InkDocument.Stroke stroke : erased)
    {
      candidate.erased.add(document.range(stroke));
      stroke.deleted = true;
    }
    final List<Candidate> candidates = new ArrayList<Candidate>();
    candidates.add(candidate);
    segment.result(candidates, 0);
    for (InkDocument.Segment other : document.segments)
      if (other != segment && other.allDeleted())
        erase(other);
    return true;
  }

  /**
   * @return a candidate for the model, with its resemblance and primitive, or null when the
   *         stand-in does not know the model's label or the ink cannot be that shape
   */
  private Candidate resemblance(Knowledge.Model model, Ink ink, List<float[]> ranges)
  {
    final int last = ink.x.length - 1;
    final float resemblance;
    final Primitive primitive;
    if (model.label.equals("line"))
    {
      final double length = Math.hypot(ink.x[last] - ink.x[0], ink.y[last] - ink.y[0]);
      double distance = 0;
      for (int k = 0; k <= last; ++k)
        distance = Math.max(distance, Math.abs((ink.x[last] - ink.x[0]) * (ink.y[0] - ink.y[k]) - (ink.x[0] - ink.x[k]) * (ink.y[last] - ink.y[0])) / length);
      resemblance = length == 0 ? 0 : positive(1 - 4 * distance / length);
      primitive = new Primitive(engine, VO_SHAPE_T.VO_ShapeLine, new float[] { ink.x[0], ink.y[0], ink.x[last], ink.y[last] }, ranges);
    }
    else if (model.label.equals("circle") || model.label.equals("ellipse"))
    {
      final boolean circle = model.label.equals("circle");
      final double middleX = (ink.minX + (double) ink.maxX) / 2;
      final double middleY = (ink.minY + (double) ink.maxY) / 2;
      // An ellipse's longer axis lies along the greatest second moment of its ink about the middle
      // of its bounding box; a cross moment within float precision of the others is none.
      double xx = 0, yy = 0, xy = 0;
      for (int k = 0; k <= last; ++k)
      {
        final double dx = ink.x[k] - middleX;
        final double dy = ink.y[k] - middleY;
        xx += dx * dx;
        yy += dy * dy;
        xy += dx * dy;
      }
      final double orientation = circle ? 0 : 0.5 * Math.atan2(Math.abs(xy) <= 1e-6 * (xx + yy) ? 0 : 2 * xy, xx - yy);
      final double cos = Math.cos(orientation);
      final double sin = Math.sin(orientation);
      // The ink about the middle, in the frame of the axes.
      final float[] u = new float[last + 1];
      final float[] v = new float[last + 1];
      for (int k = 0; k <= last; ++k)
      {
        final double dx = ink.x[k] - middleX;
        final double dy = ink.y[k] - middleY;
        u[k] = (float) (dx * cos + dy * sin);
        v[k] = (float) (dy * cos - dx * sin);
      }
      final Ink frame = new Ink(u, v);
      final float a = (frame.maxX - frame.minX) / 2;
      final float b = (frame.maxY - frame.minY) / 2;
      if (Math.hypot(ink.x[last] - ink.x[0], ink.y[last] - ink.y[0]) >= 0.2 * ink.diagonal()
        || (!circle && Math.abs(a - b) <= 0.1 * Math.max(a, b)))
        return null;
      final float radiusX = circle ? (a + b) / 2 : a;
      final float radiusY = circle ? (a + b) / 2 : b;
      final float centerX = (frame.minX + frame.maxX) / 2;
      final float centerY = (frame.minY + frame.maxY) / 2;
      double error = 0;
      for (int k = 0; k <= last; ++k)
        error += Math.abs(Math.hypot((u[k] - centerX) / radiusX, (v[k] - centerY) / radiusY) - 1);
      resemblance = positive(1 - 4 * error / ink.x.length);
      primitive = new Primitive(engine, VO_SHAPE_T.VO_ShapeEllipticArc, new float[] { (float) (middleX + centerX * cos - centerY * sin),
        (float) (middleY + centerX * sin + centerY * cos), Math.min(radiusX, radiusY), Math.max(radiusX, radiusY),
        (float) (a >= b ? orientation : orientation + Math.PI / 2), 0f, (float) (2 * Math.PI) }, ranges);
    }
    else
      return null;
    final Candidate candidate = new Candidate(engine, VO_SHAPE_T.VO_ShapeRecognized);
    candidate.model = model;
    candidate.resemblance = resemblance;
    candidate.primitives.add(primitive);
    return candidate;
  }

  /**
   * @return the value when above 0, else 0 (NaN included)
   */
  private static float positive(double value)
  {
    return value > 0 ? (float) value : 0f;
  }

  /**
   * Points in ink order and their bounding box.
   */
  private static final class Ink
  {
    final float[] x;
    final float[] y;
    float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY;
    float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY;

    Ink(float[] x, float[] y)
    {
      this.x = x;
      this.y = y;
      for (int k = 0; k < x.length; ++k)
      {
        minX = Math.min(minX, x[k]);
        maxX = Math.max(maxX, x[k]);
        minY = Math.min(minY, y[k]);
        maxY = Math.max(maxY, y[k]);
      }
    }

    /**
     * The segment's ink that is not deleted, its points concatenated.
     */
    Ink(InkDocument.Segment segment)
    {
      this(concatenate(segment, true), concatenate(segment, false));
    }

    private static float[] concatenate(InkDocument.Segment segment, boolean x)
    {
      final List<Float> values = new ArrayList<Float>();
      for (InkDocument.Stroke stroke : segment.strokes)
        for (int k = 0; !stroke.deleted && k < stroke.x.length; ++k)
          values.add(x ? stroke.x[k] : stroke.y[k]);
      final float[] array = new float[values.size()];
      for (int k = 0; k < array.length; ++k)
        array[k] = values.get(k);
      return array;
    }

    double diagonal()
    {
      return Math.hypot(maxX - minX, maxY - minY);
    }

    boolean meets(Ink other)
    {
      return minX <= other.maxX && other.minX <= maxX && minY <= other.maxY && other.minY <= maxY;
    }

    /**
     * How often the x direction reverses.
     */
    int reversals()
    {
      int reversals = 0;
      float direction = 0;
      for (int k = 1; k < x.length; ++k)
      {
        final float step = Math.signum(x[k] - x[k - 1]);
        if (step != 0 && direction != 0 && step != direction)
          ++reversals;
        if (step != 0)
          direction = step;
      }
      return reversals;
    }
  }
}

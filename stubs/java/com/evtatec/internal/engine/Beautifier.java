/*
 * Stand-in for the native engine library: the shape beautifier.
 */
package com.evtatec.internal.engine;

import com.evtatec.internal.document.IContentFieldProcessorInvoker;
import com.evtatec.internal.shape.VO_SHAPE_BEAUTIFIER_PROP;
import com.evtatec.internal.shape.VO_SHAPE_I;
import com.evtatec.internal.shape.VO_SHAPE_SEGMENT_PROP;
import com.evtatec.internal.shape.VO_SHAPE_T;

import java.util.ArrayList;
import java.util.List;

/**
 * Tidies the recognized lines of a document: alignment, then congruence, then connection, each
 * by its strength (0 turns it off).
 */
final class Beautifier extends Processor
{
  Beautifier(long engine)
  {
    super(engine, VO_SHAPE_T.VO_ShapeBeautifier.getValue(), VO_SHAPE_I.VO_IShapeDocumentProcessor.getValue(),
      IContentFieldProcessorInvoker.IFACE, IAttachTargetInvoker.IFACE);
  }

  @Override
  void process(InkDocument document, long progress)
  {
    models();
    final List<float[]> lines = new ArrayList<float[]>();
    final List<InkDocument.Segment> segments = new ArrayList<InkDocument.Segment>(document.segments);
    for (int i = 0; i < segments.size(); ++i)
    {
      final InkDocument.Segment segment = segments.get(i);
      if (!segment.frozen(VO_SHAPE_SEGMENT_PROP.VO_SHAPE_SEGMENT_FREEZE_BEAUTIFICATION) && segment.selected >= 0
        && segment.candidates.get(segment.selected).type == VO_SHAPE_T.VO_ShapeRecognized.getValue())
        for (Primitive primitive : segment.candidates.get(segment.selected).primitives)
          if (primitive.isLine())
            lines.add(primitive.data);
      progress(progress, i + 1, segments.size());
    }
    final float alignment = property(VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_ALIGNMENT_STRENGTH);
    final float congruence = property(VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONGRUENCE_STRENGTH);
    final float connection = property(VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONNECTION_STRENGTH);
    // A line within alignment * 10 degrees of horizontal or vertical turns onto it.
    for (float[] line : lines)
    {
      final double angle = Math.atan2(line[3] - line[1], line[2] - line[0]);
      final double axis = Math.round(angle / (Math.PI / 2)) * (Math.PI / 2);
      if (alignment > 0 && Math.abs(angle - axis) <= Math.toRadians(10 * alignment))
        place(line, length(line), axis);
    }
    for (int i = 0; i < lines.size(); ++i)
      for (int j = i + 1; j < lines.size(); ++j)
      {
        final float[] first = lines.get(i);
        final float[] second = lines.get(j);
        // Lengths within congruence * 20% of the longer one take their mean.
        final double mean = (length(first) + length(second)) / 2;
        if (congruence > 0 && Math.abs(length(first) - length(second)) <= congruence * 0.2 * Math.max(length(first), length(second)))
        {
          place(first, mean, angle(first));
          place(second, mean, angle(second));
        }
      }
    for (int i = 0; i < lines.size(); ++i)
      for (int j = i + 1; j < lines.size(); ++j)
        for (int e = 0; e < 4; e += 2)
          for (int f = 0; f < 4; f += 2)
          {
            final float[] first = lines.get(i);
            final float[] second = lines.get(j);
            // Ends closer than connection * 20% of the shorter line meet at their midpoint.
            if (connection > 0 && Math.hypot(first[e] - second[f], first[e + 1] - second[f + 1])
              < connection * 0.2 * Math.min(length(first), length(second)))
            {
              first[e] = second[f] = (first[e] + second[f]) / 2;
              first[e + 1] = second[f + 1] = (first[e + 1] + second[f + 1]) / 2;
            }
          }
  }

  private static double length(float[] line)
  {
    return Math.hypot(line[2] - line[0], line[3] - line[1]);
  }

  private static double angle(float[] line)
  {
    return Math.atan2(line[3] - line[1], line[2] - line[0]);
  }

  /**
   * Gives the line that length and angle about its midpoint.
   */
  private static void place(float[] line, double length, double angle)
  {
    final double middleX = (line[0] + line[2]) / 2.0;
    final double middleY = (line[1] + line[3]) / 2.0;
    final double halfX = Math.cos(angle) * length / 2;
    final double halfY = Math.sin(angle) * length / 2;
    line[0] = (float) (middleX - halfX);
    line[1] = (float) (middleY - halfY);
    line[2] = (float) (middleX + halfX);
    line[3] = (float) (middleY + halfY);
  }
}

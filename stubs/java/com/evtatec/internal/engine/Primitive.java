/*
 * Stand-in for the native engine library: lines and elliptic arcs.
 */
package com.evtatec.internal.engine;

import com.evtatec.internal.shape.VO_SHAPE_I;
import com.evtatec.internal.shape.VO_SHAPE_T;

import java.util.ArrayList;
import java.util.List;

/**
 * A line (p1x, p1y, p2x, p2y) or an elliptic arc (center x, center y, min radius, max radius,
 * orientation, start angle, sweep angle), decorated or not, laid out as in their data structures.
 */
final class Primitive extends NativeObject
{
  final float[] data;
  private final int[] decorations = new int[2];
  final List<float[]> inkRanges = new ArrayList<float[]>();

  Primitive(long engine, int type, Data source)
  {
    super(engine, type, VO_SHAPE_I.VO_IShapePrimitive.getValue(), dataInterface(type));
    if (source == null)
      throw failure(VO_ENGINE_ERR.VO_INVALID_ARGUMENT, "invalid data: NULL is not allowed");
    data = new float[isLine() ? 4 : 7];
    copy(source, false);
  }

  /**
   * A recognized primitive.
   */
  Primitive(long engine, VO_SHAPE_T type, float[] data, List<float[]> inkRanges)
  {
    super(engine, type.getValue(), VO_SHAPE_I.VO_IShapePrimitive.getValue(), dataInterface(type.getValue()));
    this.data = data;
    this.inkRanges.addAll(inkRanges);
  }

  private static int dataInterface(int type)
  {
    final VO_SHAPE_I[] interfaces = { VO_SHAPE_I.VO_IShapeLine, VO_SHAPE_I.VO_IShapeDecoratedLine, VO_SHAPE_I.VO_IShapeEllipticArc, VO_SHAPE_I.VO_IShapeDecoratedEllipticArc };
    return interfaces[type - VO_SHAPE_T.VO_ShapeLine.getValue()].getValue();
  }

  final boolean isLine()
  {
    return type == VO_SHAPE_T.VO_ShapeLine.getValue() || type == VO_SHAPE_T.VO_ShapeDecoratedLine.getValue();
  }

  private boolean isDecorated()
  {
    return type == VO_SHAPE_T.VO_ShapeDecoratedLine.getValue() || type == VO_SHAPE_T.VO_ShapeDecoratedEllipticArc.getValue();
  }

  /**
   * Copies the data into the structure, or from it.
   */
  private void copy(Data structure, boolean out)
  {
    for (int k = 0; k < data.length; ++k)
      if (out)
        structure.putFloat(4 * k, data[k]);
      else
        data[k] = structure.getFloat(4 * k);
    for (int k = 0; isDecorated() && k < 2; ++k)
      if (out)
        structure.putInt(4 * (data.length + k), decorations[k]);
      else
        decorations[k] = structure.getInt(4 * (data.length + k));
  }

  /**
   * A line: its two points. An arc: points from its start angle over its sweep, one every pi/16
   * at most, both ends included.
   *
   * @return the x and the y coordinates
   */
  final float[][] points()
  {
    if (isLine())
      return new float[][] { { data[0], data[2] }, { data[1], data[3] } };
    // The tolerance keeps a float sweep of pi, a hair above Math.PI, at 16 steps.
    final int steps = Math.max(1, (int) Math.ceil(Math.abs(data[6]) / (Math.PI / 16) - 1e-5));
    final float[][] points = new float[2][steps + 1];
    for (int k = 0; k <= steps; ++k)
    {
      final double t = data[5] + data[6] * k / (double) steps;
      points[0][k] = (float) (data[0] + data[3] * Math.cos(t) * Math.cos(data[4]) - data[2] * Math.sin(t) * Math.sin(data[4]));
      points[1][k] = (float) (data[1] + data[3] * Math.cos(t) * Math.sin(data[4]) + data[2] * Math.sin(t) * Math.cos(data[4]));
    }
    return points;
  }

  /**
   * The direction of travel at the first or the last end.
   */
  private float tangentAngle(boolean first)
  {
    if (isLine())
      return (float) Math.atan2(data[3] - data[1], data[2] - data[0]);
    final double t = first ? data[5] : data[5] + data[6];
    final double sign = Math.signum(data[6]);
    final double dx = -data[3] * Math.sin(t) * Math.cos(data[4]) - data[2] * Math.cos(t) * Math.sin(data[4]);
    final double dy = -data[3] * Math.sin(t) * Math.sin(data[4]) + data[2] * Math.cos(t) * Math.cos(data[4]);
    return (float) Math.atan2(sign * dy, sign * dx);
  }

  @Override
  Object invoke(int iface, int function, ParameterList parameters)
  {
    if (iface == VO_SHAPE_I.VO_IShapePrimitive.getValue())
    {
      switch (function)
      {
        case 0: // getPoints: the point count, and the points where buffers are given
        {
          final float[][] points = points();
          pointerAt(parameters, 6).putInt(0, points[0].length);
          writeFloats(pointerAt(parameters, 2), handleAt(parameters, 3), points[0]);
          writeFloats(pointerAt(parameters, 4), handleAt(parameters, 5), points[1]);
          return Boolean.TRUE;
        }
        case 1:
          return inkRanges.size();
        default:
          writeRange(pointerAt(parameters, 3), inkRanges.get(index(indexAt(parameters, 2), inkRanges.size())));
          return Boolean.TRUE;
      }
    }
    if (function < 2)
      copy(pointerAt(parameters, 2), function == 0);
    else
      pointerAt(parameters, 2).putFloat(0, tangentAngle(function == 2));
    return Boolean.TRUE;
  }
}

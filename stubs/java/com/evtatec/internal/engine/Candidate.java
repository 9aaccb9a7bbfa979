/*
 * Stand-in for the native engine library: the candidates of a segment.
 */
package com.evtatec.internal.engine;

import com.evtatec.internal.shape.VO_SHAPE_I;
import com.evtatec.internal.shape.VO_SHAPE_T;

import java.util.ArrayList;
import java.util.List;

/**
 * A recognized shape, a scratch-out, an erased or a rejected segment.
 */
final class Candidate extends NativeObject
{
  Knowledge.Model model;
  float resemblance;
  float normalized;
  final List<Primitive> primitives = new ArrayList<Primitive>();
  /**
   * The ink ranges a scratch-out erased.
   */
  final List<float[]> erased = new ArrayList<float[]>();

  Candidate(long engine, VO_SHAPE_T type)
  {
    super(engine, type.getValue(), type == VO_SHAPE_T.VO_ShapeRecognized ? VO_SHAPE_I.VO_IShapeRecognized.getValue()
      : type == VO_SHAPE_T.VO_ShapeScratchOut ? VO_SHAPE_I.VO_IShapeScratchOut.getValue() : 0);
  }

  @Override
  Object invoke(int iface, int function, ParameterList parameters)
  {
    if (iface == VO_SHAPE_I.VO_IShapeScratchOut.getValue())
    {
      if (function == 0)
        return erased.size();
      writeRange(pointerAt(parameters, 3), erased.get(index(indexAt(parameters, 2), erased.size())));
      return Boolean.TRUE;
    }
    switch (function)
    {
      case 0:
        return model.handle;
      case 1:
        return resemblance;
      case 2:
        return normalized;
      case 3:
        return primitives.size();
      default:
        return primitives.get(index(int32At(parameters, 2), primitives.size())).handle;
    }
  }
}

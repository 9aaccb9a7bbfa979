/*
 * Closed set of stroke-end decoration constants, each wrapping a native enum value through
 * TypeSafeEnum. The decorated line and arc primitives write getValue() into native data and map
 * values read back with TypeSafeEnum.valueOf.
 */
package com.evtatec.shape;

import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.shape.VO_SHAPE_DECORATION_TYPE;

/**
 * Decoration type.
 */
public final class DecorationType
  extends TypeSafeEnum
{

  // -----------------------------------------------------------
  // Attributes
  // -----------------------------------------------------------

  /** Absence of decoration. */
  public static final DecorationType NONE = new DecorationType(VO_SHAPE_DECORATION_TYPE.VO_SHAPE_DECORATION_NONE);

  /** Arrow head. */
  public static final DecorationType ARROW_HEAD = new DecorationType(VO_SHAPE_DECORATION_TYPE.VO_SHAPE_DECORATION_ARROW_HEAD);

  /**
   * Fixed serial version, so serialized constants stay readable while the class shape is
   * unchanged.
   */
  private static final long serialVersionUID = 1;

  // -----------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------

  private DecorationType(TypeSafeEnum obj)
  {
    super(obj);
  }

}

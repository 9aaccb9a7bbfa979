/*
 * Holds two decoration kinds as typed constants. Both are built with the no-argument constructor,
 * so TypeSafeEnum gives their numbers, and the private constructor keeps the set to these two.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_SHAPE_DECORATION_TYPE extends TypeSafeEnum {
    private static final long serialVersionUID = 1L;
    public static final VO_SHAPE_DECORATION_TYPE VO_SHAPE_DECORATION_NONE;
    public static final VO_SHAPE_DECORATION_TYPE VO_SHAPE_DECORATION_ARROW_HEAD;
    
    private VO_SHAPE_DECORATION_TYPE() {
        super();
    }
    
    static {
        VO_SHAPE_DECORATION_NONE = new VO_SHAPE_DECORATION_TYPE();
        VO_SHAPE_DECORATION_ARROW_HEAD = new VO_SHAPE_DECORATION_TYPE();
    }
}

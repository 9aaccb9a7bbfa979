/*
 * Defines two shape error codes as typed constants, which ServiceInitializer maps to exception
 * classes in ExceptionFactory.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.engine.VO_ENGINE_ERR;

public final class VO_SHAPE_ERR extends TypeSafeEnum {
    private static final long serialVersionUID = 1L;
    public static final VO_SHAPE_ERR VO_MISSING_SHAPE_KNOWLEDGE;
    public static final VO_SHAPE_ERR VO_UNMATCHED_SHAPE_SEGMENT;
    
    private VO_SHAPE_ERR() {
        super();
    }
    
    private VO_SHAPE_ERR(final int value) {
        super(value);
    }
    
    static {
        // Keeps every bit of the engine's invalid-state code and sets 0x40000 (262,144) on top of
        // it. The second code is left to the no-argument constructor.
        VO_MISSING_SHAPE_KNOWLEDGE = new VO_SHAPE_ERR(VO_ENGINE_ERR.VO_INVALID_STATE.getValue() | 0x40000);
        VO_UNMATCHED_SHAPE_SEGMENT = new VO_SHAPE_ERR();
    }
}

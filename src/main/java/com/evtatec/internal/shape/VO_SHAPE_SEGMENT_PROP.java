/*
 * Holds two segment freeze property identifiers, fixed when the class is initialized.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_SHAPE_SEGMENT_PROP extends TypeSafeEnum {
    private static final long serialVersionUID = 1L;
    public static final VO_SHAPE_SEGMENT_PROP VO_SHAPE_SEGMENT_FREEZE_RECOGNITION;
    public static final VO_SHAPE_SEGMENT_PROP VO_SHAPE_SEGMENT_FREEZE_BEAUTIFICATION;
    
    private VO_SHAPE_SEGMENT_PROP() {
        super();
    }
    
    private VO_SHAPE_SEGMENT_PROP(final int value) {
        super(value);
    }
    
    static {
        // Equals the segment type value times 65536. Reading VO_SHAPE_T here initializes that
        // class first, so the value is ready before the shift.
        VO_SHAPE_SEGMENT_FREEZE_RECOGNITION = new VO_SHAPE_SEGMENT_PROP(VO_SHAPE_T.VO_ShapeSegment.getValue() << 16);
        VO_SHAPE_SEGMENT_FREEZE_BEAUTIFICATION = new VO_SHAPE_SEGMENT_PROP();
    }
}

/*
 * Holds two recognizer sensitivity property identifiers, created once in the static initializer;
 * the private constructors mean no other instances exist.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_SHAPE_RECOGNIZER_PROP extends TypeSafeEnum {
    private static final long serialVersionUID = 1L;
    public static final VO_SHAPE_RECOGNIZER_PROP VO_SHAPE_RECOGNIZER_REJECT_DETECTION_SENSITIVITY;
    public static final VO_SHAPE_RECOGNIZER_PROP VO_SHAPE_RECOGNIZER_SCRATCH_OUT_DETECTION_SENSITIVITY;
    
    private VO_SHAPE_RECOGNIZER_PROP() {
        super();
    }
    
    private VO_SHAPE_RECOGNIZER_PROP(final int value) {
        super(value);
    }
    
    static {
        // Equals the recognizer type value shifted left by 16, so its low 16 bits are zero. The
        // scratch-out identifier after it uses the no-argument constructor.
        VO_SHAPE_RECOGNIZER_REJECT_DETECTION_SENSITIVITY = new VO_SHAPE_RECOGNIZER_PROP(VO_SHAPE_T.VO_ShapeRecognizer.getValue() << 16);
        VO_SHAPE_RECOGNIZER_SCRATCH_OUT_DETECTION_SENSITIVITY = new VO_SHAPE_RECOGNIZER_PROP();
    }
}

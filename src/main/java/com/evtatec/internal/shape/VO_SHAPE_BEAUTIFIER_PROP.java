/*
 * Holds a fixed set of three beautifier property identifiers, all created in the static
 * initializer; the private constructors mean no other instances can exist.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_SHAPE_BEAUTIFIER_PROP extends TypeSafeEnum {
    private static final long serialVersionUID = 1L;
    public static final VO_SHAPE_BEAUTIFIER_PROP VO_SHAPE_BEAUTIFIER_ALIGNMENT_STRENGTH;
    public static final VO_SHAPE_BEAUTIFIER_PROP VO_SHAPE_BEAUTIFIER_CONGRUENCE_STRENGTH;
    public static final VO_SHAPE_BEAUTIFIER_PROP VO_SHAPE_BEAUTIFIER_CONNECTION_STRENGTH;
    
    private VO_SHAPE_BEAUTIFIER_PROP() {
        super();
    }
    
    private VO_SHAPE_BEAUTIFIER_PROP(final int value) {
        super(value);
    }
    
    static {
        // The first identifier is the beautifier type value shifted left by 16, which leaves its
        // low 16 bits zero. The next two use the no-argument constructor, so TypeSafeEnum sets
        // their values.
        VO_SHAPE_BEAUTIFIER_ALIGNMENT_STRENGTH = new VO_SHAPE_BEAUTIFIER_PROP(VO_SHAPE_T.VO_ShapeBeautifier.getValue() << 16);
        VO_SHAPE_BEAUTIFIER_CONGRUENCE_STRENGTH = new VO_SHAPE_BEAUTIFIER_PROP();
        VO_SHAPE_BEAUTIFIER_CONNECTION_STRENGTH = new VO_SHAPE_BEAUTIFIER_PROP();
    }
}

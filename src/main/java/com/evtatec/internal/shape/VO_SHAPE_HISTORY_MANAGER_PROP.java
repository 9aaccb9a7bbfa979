/*
 * Holds a single history manager property identifier, the undo stack depth, fixed when the class
 * is initialized.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_SHAPE_HISTORY_MANAGER_PROP extends TypeSafeEnum {
    private static final long serialVersionUID = 1L;
    public static final VO_SHAPE_HISTORY_MANAGER_PROP VO_SHAPE_HISTORY_MANAGER_UNDO_STACK_DEPTH;
    
    private VO_SHAPE_HISTORY_MANAGER_PROP() {
        super();
    }
    
    private VO_SHAPE_HISTORY_MANAGER_PROP(final int value) {
        super(value);
    }
    
    static {
        // VO_SHAPE_T builds the history manager type with 4029, so this gives 4029 << 16 = 4029 *
        // 65536 = 264,044,544, which fits in an int.
        VO_SHAPE_HISTORY_MANAGER_UNDO_STACK_DEPTH = new VO_SHAPE_HISTORY_MANAGER_PROP(VO_SHAPE_T.VO_ShapeHistoryManager.getValue() << 16);
    }
}

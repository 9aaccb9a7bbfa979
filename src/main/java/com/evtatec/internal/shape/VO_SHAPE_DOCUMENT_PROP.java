/*
 * Holds typed identifiers for the two document properties, built once in the static initializer;
 * private constructors keep the set fixed.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_SHAPE_DOCUMENT_PROP extends TypeSafeEnum {
    private static final long serialVersionUID = 1L;
    public static final VO_SHAPE_DOCUMENT_PROP VO_SHAPE_DOCUMENT_DISABLE_AUTO_COMMIT_RESULT;
    public static final VO_SHAPE_DOCUMENT_PROP VO_SHAPE_DOCUMENT_DISABLE_AUTO_SEGMENT_CREATION;
    
    private VO_SHAPE_DOCUMENT_PROP() {
        super();
    }
    
    private VO_SHAPE_DOCUMENT_PROP(final int value) {
        super(value);
    }
    
    static {
        // Equals the document type value times 65536 (a left shift by 16). The second identifier
        // uses the no-argument constructor and gets whatever value TypeSafeEnum assigns.
        VO_SHAPE_DOCUMENT_DISABLE_AUTO_COMMIT_RESULT = new VO_SHAPE_DOCUMENT_PROP(VO_SHAPE_T.VO_ShapeDocument.getValue() << 16);
        VO_SHAPE_DOCUMENT_DISABLE_AUTO_SEGMENT_CREATION = new VO_SHAPE_DOCUMENT_PROP();
    }
}

/*
 * Holds interface identifiers for the shape engine as fourteen typed constants. The first is fixed
 * at 4100 and the rest use the no-argument constructor, whose values TypeSafeEnum assigns. All are
 * created in one static initializer in declaration order, and the private constructors keep the
 * set closed.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_SHAPE_I extends TypeSafeEnum {
    private static final long serialVersionUID = 1L;
    public static final VO_SHAPE_I VO_IShapeModel;
    public static final VO_SHAPE_I VO_IShapeKnowledge;
    public static final VO_SHAPE_I VO_IShapeRecognizer;
    public static final VO_SHAPE_I VO_IShapeDocument;
    public static final VO_SHAPE_I VO_IShapeLine;
    public static final VO_SHAPE_I VO_IShapeDecoratedLine;
    public static final VO_SHAPE_I VO_IShapeEllipticArc;
    public static final VO_SHAPE_I VO_IShapeDecoratedEllipticArc;
    public static final VO_SHAPE_I VO_IShapeSegment;
    public static final VO_SHAPE_I VO_IShapeRecognized;
    public static final VO_SHAPE_I VO_IShapeScratchOut;
    public static final VO_SHAPE_I VO_IShapeDocumentProcessor;
    public static final VO_SHAPE_I VO_IShapeHistoryManager;
    public static final VO_SHAPE_I VO_IShapePrimitive;
    
    private VO_SHAPE_I() {
        super();
    }
    
    private VO_SHAPE_I(final int value) {
        super(value);
    }
    
    static {
        // The list does not line up with VO_SHAPE_T. It has VO_IShapeDocumentProcessor, which
        // VO_SHAPE_T lacks, and it has no Beautifier, Candidate, Erased or Rejected entry.
        // Primitive also sits last here but sixth there, so entries of the two enums cannot be
        // paired by position.
        VO_IShapeModel = new VO_SHAPE_I(4100);
        VO_IShapeKnowledge = new VO_SHAPE_I();
        VO_IShapeRecognizer = new VO_SHAPE_I();
        VO_IShapeDocument = new VO_SHAPE_I();
        VO_IShapeLine = new VO_SHAPE_I();
        VO_IShapeDecoratedLine = new VO_SHAPE_I();
        VO_IShapeEllipticArc = new VO_SHAPE_I();
        VO_IShapeDecoratedEllipticArc = new VO_SHAPE_I();
        VO_IShapeSegment = new VO_SHAPE_I();
        VO_IShapeRecognized = new VO_SHAPE_I();
        VO_IShapeScratchOut = new VO_SHAPE_I();
        VO_IShapeDocumentProcessor = new VO_SHAPE_I();
        VO_IShapeHistoryManager = new VO_SHAPE_I();
        VO_IShapePrimitive = new VO_SHAPE_I();
    }
}

/*
 * Gives numeric type codes for the seventeen shape engine object kinds. ServiceInitializer pairs
 * these codes with their Java classes, and the property enums shift them left by 16 to derive
 * property identifiers. Only two entries carry explicit values: 4000 for the model and 4029 for
 * the history manager. The fifteen between them use the no-argument constructor, so TypeSafeEnum
 * gives their values. Private constructors and a single static initializer keep the set fixed.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_SHAPE_T extends TypeSafeEnum {
    private static final long serialVersionUID = 1L;
    public static final VO_SHAPE_T VO_ShapeModel;
    public static final VO_SHAPE_T VO_ShapeKnowledge;
    public static final VO_SHAPE_T VO_ShapeRecognizer;
    public static final VO_SHAPE_T VO_ShapeBeautifier;
    public static final VO_SHAPE_T VO_ShapeDocument;
    public static final VO_SHAPE_T VO_ShapePrimitive;
    public static final VO_SHAPE_T VO_ShapeLine;
    public static final VO_SHAPE_T VO_ShapeDecoratedLine;
    public static final VO_SHAPE_T VO_ShapeEllipticArc;
    public static final VO_SHAPE_T VO_ShapeDecoratedEllipticArc;
    public static final VO_SHAPE_T VO_ShapeSegment;
    public static final VO_SHAPE_T VO_ShapeCandidate;
    public static final VO_SHAPE_T VO_ShapeRecognized;
    public static final VO_SHAPE_T VO_ShapeScratchOut;
    public static final VO_SHAPE_T VO_ShapeErased;
    public static final VO_SHAPE_T VO_ShapeRejected;
    public static final VO_SHAPE_T VO_ShapeHistoryManager;
    
    private VO_SHAPE_T() {
        super();
    }
    
    private VO_SHAPE_T(final int value) {
        super(value);
    }
    
    static {
        // Values near 4000 stay inside int range after the << 16 in the property enums, for
        // example 4029 * 65536 = 264,044,544. A type value of 32768 or more would shift past
        // 2,147,483,647 and come out negative.
        VO_ShapeModel = new VO_SHAPE_T(4000);
        VO_ShapeKnowledge = new VO_SHAPE_T();
        VO_ShapeRecognizer = new VO_SHAPE_T();
        VO_ShapeBeautifier = new VO_SHAPE_T();
        VO_ShapeDocument = new VO_SHAPE_T();
        VO_ShapePrimitive = new VO_SHAPE_T();
        VO_ShapeLine = new VO_SHAPE_T();
        VO_ShapeDecoratedLine = new VO_SHAPE_T();
        VO_ShapeEllipticArc = new VO_SHAPE_T();
        VO_ShapeDecoratedEllipticArc = new VO_SHAPE_T();
        VO_ShapeSegment = new VO_SHAPE_T();
        VO_ShapeCandidate = new VO_SHAPE_T();
        VO_ShapeRecognized = new VO_SHAPE_T();
        VO_ShapeScratchOut = new VO_SHAPE_T();
        VO_ShapeErased = new VO_SHAPE_T();
        VO_ShapeRejected = new VO_SHAPE_T();
        VO_ShapeHistoryManager = new VO_SHAPE_T(4029);
    }
}

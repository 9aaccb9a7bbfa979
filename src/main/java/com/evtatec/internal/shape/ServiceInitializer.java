/*
 * Registers each shape engine object type and each shape error code with the engine factories,
 * pairing a numeric code from VO_SHAPE_T or VO_SHAPE_ERR with the Java class that stands for it.
 * All the work happens in the static initializer, which runs once when the class is initialized.
 * initialize() is the call that triggers it, and the private constructor keeps the class from
 * being instantiated. Reading VO_SHAPE_T and VO_SHAPE_ERR values here initializes those classes
 * first, so their codes exist before they are registered.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.ExceptionFactory;
import com.evtatec.shape.MissingShapeKnowledgeException;
import com.evtatec.shape.ShapeBeautifier;
import com.evtatec.shape.ShapeCandidate;
import com.evtatec.shape.ShapeDecoratedEllipticArc;
import com.evtatec.shape.ShapeDecoratedLine;
import com.evtatec.shape.ShapeDocument;
import com.evtatec.shape.ShapeEllipticArc;
import com.evtatec.shape.ShapeErased;
import com.evtatec.shape.ShapeHistoryManager;
import com.evtatec.shape.ShapeKnowledge;
import com.evtatec.shape.ShapeLine;
import com.evtatec.shape.ShapeModel;
import com.evtatec.shape.ShapePrimitive;
import com.evtatec.shape.ShapeRecognized;
import com.evtatec.shape.ShapeRecognizer;
import com.evtatec.shape.ShapeRejected;
import com.evtatec.shape.ShapeScratchOut;
import com.evtatec.shape.ShapeSegment;
import com.evtatec.shape.UnmatchedShapeSegmentException;

public final class ServiceInitializer {

    // Registers the shape engine object types and error codes with the engine factories.
    static {
        // Each line maps one engine type to its class. If a class is absent, NoClassDefFoundError
        // is thrown, class initialization fails, and the registrations after that line are never
        // made.
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeModel.getValue(), ShapeModel.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeKnowledge.getValue(), ShapeKnowledge.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeRecognizer.getValue(), ShapeRecognizer.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeBeautifier.getValue(), ShapeBeautifier.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeDocument.getValue(), ShapeDocument.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapePrimitive.getValue(), ShapePrimitive.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeLine.getValue(), ShapeLine.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeDecoratedLine.getValue(), ShapeDecoratedLine.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeEllipticArc.getValue(), ShapeEllipticArc.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeDecoratedEllipticArc.getValue(), ShapeDecoratedEllipticArc.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeSegment.getValue(), ShapeSegment.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeCandidate.getValue(), ShapeCandidate.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeRecognized.getValue(), ShapeRecognized.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeScratchOut.getValue(), ShapeScratchOut.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeErased.getValue(), ShapeErased.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeRejected.getValue(), ShapeRejected.class);
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeHistoryManager.getValue(), ShapeHistoryManager.class);
        // Error codes are registered after all object types, and each VO_SHAPE_ERR code goes to an
        // exception class in ExceptionFactory, just as the type codes above go to
        // EngineObjectFactory.
        ExceptionFactory.register(VO_SHAPE_ERR.VO_MISSING_SHAPE_KNOWLEDGE.getValue(), MissingShapeKnowledgeException.class);
        ExceptionFactory.register(VO_SHAPE_ERR.VO_UNMATCHED_SHAPE_SEGMENT.getValue(), UnmatchedShapeSegmentException.class);
    }
    
    /**
     * The empty body is enough: calling a static method makes the JVM initialize the class first,
     * which runs the registrations above. A class is initialized at most once per class loader, so
     * later calls do nothing more.
     */
    public static final void initialize() {
    }
    
    /**
     * Private, so no instance is ever made; the class is reached only through its static
     * initializer and initialize().
     */
    private ServiceInitializer() {
        super();
    }
}

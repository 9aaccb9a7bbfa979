package com.evtatec.internal.shape;

import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.ExceptionFactory;

/**
 * Registers the shape engine object and exception classes with the engine factories when this
 * class is first loaded. Static initialization runs once per class loader, so registration happens
 * once.
 */
public final class ServiceInitializer {
    static Class shapeModelClass;
    static Class shapeKnowledgeClass;
    static Class shapeRecognizerClass;
    static Class shapeBeautifierClass;
    static Class shapeDocumentClass;
    static Class shapePrimitiveClass;
    static Class shapeLineClass;
    static Class shapeDecoratedLineClass;
    static Class shapeEllipticArcClass;
    static Class shapeDecoratedEllipticArcClass;
    static Class shapeSegmentClass;
    static Class shapeCandidateClass;
    static Class shapeRecognizedClass;
    static Class shapeScratchOutClass;
    static Class shapeErasedClass;
    static Class shapeRejectedClass;
    static Class shapeHistoryManagerClass;
    static Class missingShapeKnowledgeExceptionClass;
    static Class unmatchedShapeSegmentExceptionClass;

    // Registers the shape engine object types and error codes with the engine factories.
    static {
        // Each line caches the loaded Class in its static field and passes the same instance to
        // the factory. If a target class is absent, loadClass throws NoClassDefFoundError, class
        // initialization fails, and the registrations after that line are never made.
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeModel.getValue(), ServiceInitializer.shapeModelClass = (ServiceInitializer.shapeModelClass == null ? loadClass("com.evtatec.shape.ShapeModel"): ServiceInitializer.shapeModelClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeKnowledge.getValue(), ServiceInitializer.shapeKnowledgeClass = (ServiceInitializer.shapeKnowledgeClass == null ? loadClass("com.evtatec.shape.ShapeKnowledge"): ServiceInitializer.shapeKnowledgeClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeRecognizer.getValue(), ServiceInitializer.shapeRecognizerClass = (ServiceInitializer.shapeRecognizerClass == null ? loadClass("com.evtatec.shape.ShapeRecognizer"): ServiceInitializer.shapeRecognizerClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeBeautifier.getValue(), ServiceInitializer.shapeBeautifierClass = (ServiceInitializer.shapeBeautifierClass == null ? loadClass("com.evtatec.shape.ShapeBeautifier"): ServiceInitializer.shapeBeautifierClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeDocument.getValue(), ServiceInitializer.shapeDocumentClass = (ServiceInitializer.shapeDocumentClass == null ? loadClass("com.evtatec.shape.ShapeDocument"): ServiceInitializer.shapeDocumentClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapePrimitive.getValue(), ServiceInitializer.shapePrimitiveClass = (ServiceInitializer.shapePrimitiveClass == null ? loadClass("com.evtatec.shape.ShapePrimitive"): ServiceInitializer.shapePrimitiveClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeLine.getValue(), ServiceInitializer.shapeLineClass = (ServiceInitializer.shapeLineClass == null ? loadClass("com.evtatec.shape.ShapeLine"): ServiceInitializer.shapeLineClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeDecoratedLine.getValue(), ServiceInitializer.shapeDecoratedLineClass = (ServiceInitializer.shapeDecoratedLineClass == null ? loadClass("com.evtatec.shape.ShapeDecoratedLine"): ServiceInitializer.shapeDecoratedLineClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeEllipticArc.getValue(), ServiceInitializer.shapeEllipticArcClass = (ServiceInitializer.shapeEllipticArcClass == null ? loadClass("com.evtatec.shape.ShapeEllipticArc"): ServiceInitializer.shapeEllipticArcClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeDecoratedEllipticArc.getValue(), ServiceInitializer.shapeDecoratedEllipticArcClass = (ServiceInitializer.shapeDecoratedEllipticArcClass == null ? loadClass("com.evtatec.shape.ShapeDecoratedEllipticArc"): ServiceInitializer.shapeDecoratedEllipticArcClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeSegment.getValue(), ServiceInitializer.shapeSegmentClass = (ServiceInitializer.shapeSegmentClass == null ? loadClass("com.evtatec.shape.ShapeSegment"): ServiceInitializer.shapeSegmentClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeCandidate.getValue(), ServiceInitializer.shapeCandidateClass = (ServiceInitializer.shapeCandidateClass == null ? loadClass("com.evtatec.shape.ShapeCandidate"): ServiceInitializer.shapeCandidateClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeRecognized.getValue(), ServiceInitializer.shapeRecognizedClass = (ServiceInitializer.shapeRecognizedClass == null ? loadClass("com.evtatec.shape.ShapeRecognized"): ServiceInitializer.shapeRecognizedClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeScratchOut.getValue(), ServiceInitializer.shapeScratchOutClass = (ServiceInitializer.shapeScratchOutClass == null ? loadClass("com.evtatec.shape.ShapeScratchOut"): ServiceInitializer.shapeScratchOutClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeErased.getValue(), ServiceInitializer.shapeErasedClass = (ServiceInitializer.shapeErasedClass == null ? loadClass("com.evtatec.shape.ShapeErased"): ServiceInitializer.shapeErasedClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeRejected.getValue(), ServiceInitializer.shapeRejectedClass = (ServiceInitializer.shapeRejectedClass == null ? loadClass("com.evtatec.shape.ShapeRejected"): ServiceInitializer.shapeRejectedClass));
        EngineObjectFactory.register(VO_SHAPE_T.VO_ShapeHistoryManager.getValue(), ServiceInitializer.shapeHistoryManagerClass = (ServiceInitializer.shapeHistoryManagerClass == null ? loadClass("com.evtatec.shape.ShapeHistoryManager"): ServiceInitializer.shapeHistoryManagerClass));
        // Error codes are registered with ExceptionFactory, not EngineObjectFactory. This keeps
        // the code-to-class mapping for errors separate from the mapping for object types.
        ExceptionFactory.register(VO_SHAPE_ERR.VO_MISSING_SHAPE_KNOWLEDGE.getValue(), ServiceInitializer.missingShapeKnowledgeExceptionClass = (ServiceInitializer.missingShapeKnowledgeExceptionClass == null ? loadClass("com.evtatec.shape.MissingShapeKnowledgeException"): ServiceInitializer.missingShapeKnowledgeExceptionClass));
        ExceptionFactory.register(VO_SHAPE_ERR.VO_UNMATCHED_SHAPE_SEGMENT.getValue(), ServiceInitializer.unmatchedShapeSegmentExceptionClass = (ServiceInitializer.unmatchedShapeSegmentExceptionClass == null ? loadClass("com.evtatec.shape.UnmatchedShapeSegmentException"): ServiceInitializer.unmatchedShapeSegmentExceptionClass));
    }
    
    /**
     * Intentionally empty. Calling it forces the static block above to run, so all registrations
     * are in place before any shape object is used.
     */
    public static final void initialize() {
    }
    
    /**
     * Private constructor: the class is only a holder for static registration.
     */
    private ServiceInitializer() {
        super();
    }
    
    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, keeping the
     * cause, so it can be used inside field initializer expressions.
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}

/*
 * Creates a native shape recognizer and configures it through three kinds of settings: reject and
 * scratch-out sensitivities held as float properties, and per-model detection sensitivities. Other
 * engine objects can be attached or detached. Recognition runs either on a ShapeDocument or on a
 * generic content field, with an optional IProgress. Every call forwards to one of four static
 * invokers or to Library property calls keyed by the engine's and this object's native references,
 * so the Java object keeps no state beyond what EngineObject holds.
 */
package com.evtatec.shape;

import com.evtatec.document.IContentFieldProcessor;
import com.evtatec.engine.CanceledException;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IAttachTarget;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.ModificationAccessDeniedException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.document.IContentFieldProcessorInvoker;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.IAttachTargetInvoker;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.shape.IShapeDocumentProcessorInvoker;
import com.evtatec.internal.shape.IShapeRecognizerInvoker;
import com.evtatec.internal.shape.ServiceInitializer;
import com.evtatec.internal.shape.VO_SHAPE_RECOGNIZER_PROP;
import com.evtatec.internal.shape.VO_SHAPE_T;

public final class ShapeRecognizer extends EngineObject implements IAttachTarget, IShapeDocumentProcessor, IContentFieldProcessor
{
  /**
   * Checks parent before reading its native reference; unlike ShapeLine.create, no initial data is
   * passed to Library.createObject.
   */
  public static final ShapeRecognizer create(Engine parent) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException
  {
    if(parent == null) throw new NullPointerException("invalid parent engine: null is not allowed");
    return new ShapeRecognizer(parent, Library.createObject(parent.getNativeReference(), VO_SHAPE_T.VO_ShapeRecognizer.getValue()));
  }

  /**
   * Attach and detach both go through the shared attach-target invoker, and getAttachedCount and
   * getAttachedAt read back the current attachments by index.
   */
  public final void attach(EngineObject target) throws IllegalStateException, NullPointerException, IllegalArgumentException, InvalidObjectException, ModificationAccessDeniedException
  {
    iAttachTargetInvoker.attach(this, target);
  }

  public final void detach(EngineObject target) throws IllegalStateException, NullPointerException, IllegalArgumentException, InvalidObjectException, ModificationAccessDeniedException
  {
    iAttachTargetInvoker.detach(this, target);
  }

  public final int getAttachedCount() throws IllegalStateException
  {
    return iAttachTargetInvoker.getAttachedCount(this);
  }

  public final EngineObject getAttachedAt(int index) throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException
  {
    return iAttachTargetInvoker.getAttachedAt(this, index);
  }

  public final void process(ShapeDocument document) throws IllegalStateException, InvalidObjectException, MissingShapeKnowledgeException
  {
    // Passes a null progress; only the overload taking an IProgress declares CanceledException.
    iShapeDocumentProcessorInvoker.process(this, document, null);
  }

  public final void process(ShapeDocument document, IProgress progress) throws IllegalStateException, InvalidObjectException, MissingShapeKnowledgeException, CanceledException
  {
    iShapeDocumentProcessorInvoker.process(this, document, progress);
  }

  public final float getRejectDetectionSensitivity() throws IllegalStateException
  {
    // Uses the same getter pattern as the scratch-out property: a Float32 box is wrapped in a
    // Pointer, filled by Library.getProperty for this property id, then unboxed.
    Float32 result = new Float32();
    Library.getProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_REJECT_DETECTION_SENSITIVITY.getValue(), new Pointer(result));
    return result.get();
  }

  public final void setRejectDetectionSensitivity(float sensitivity) throws IllegalStateException, IllegalArgumentException
  {
    // The bounds are inclusive, so 0.0f and 1.0f pass while 1.01f or -0.1f throw before the native
    // property is touched.
    if(sensitivity < 0.0f || sensitivity > 1.0f) throw new IllegalArgumentException("invalid sensitivity: must lie in the 0.0f ... 1.0f range");
    Float32 value = new Float32();
    value.set(sensitivity);
    Library.setProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_REJECT_DETECTION_SENSITIVITY.getValue(), new Pointer(value));
  }

  public final void resetRejectDetectionSensitivity() throws IllegalStateException
  {
    // Sets the property with Pointer.NULL instead of a value buffer, so no range check applies.
    Library.setProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_REJECT_DETECTION_SENSITIVITY.getValue(), Pointer.NULL);
  }

  public final float getScratchOutDetectionSensitivity() throws IllegalStateException
  {
    Float32 result = new Float32();
    Library.getProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_SCRATCH_OUT_DETECTION_SENSITIVITY.getValue(), new Pointer(result));
    return result.get();
  }

  public final void setScratchOutDetectionSensitivity(float sensitivity) throws IllegalStateException, IllegalArgumentException
  {
    // Applies the same inclusive 0.0f to 1.0f check as the reject setter.
    if(sensitivity < 0.0f || sensitivity > 1.0f) throw new IllegalArgumentException("invalid sensitivity: must lie in the 0.0f ... 1.0f range");
    Float32 value = new Float32();
    value.set(sensitivity);
    Library.setProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_SCRATCH_OUT_DETECTION_SENSITIVITY.getValue(), new Pointer(value));
  }

  public final void resetScratchOutDetectionSensitivity() throws IllegalStateException
  {
    Library.setProperty(this.getEngine().getNativeReference(), this.getNativeReference(), VO_SHAPE_RECOGNIZER_PROP.VO_SHAPE_RECOGNIZER_SCRATCH_OUT_DETECTION_SENSITIVITY.getValue(), Pointer.NULL);
  }

  public final int getModelCount() throws IllegalStateException, MissingShapeKnowledgeException
  {
    // Reads the model list through the recognizer invoker; getModelAt returns the ShapeModel
    // objects that the per-model sensitivity methods take as input.
    return iShapeRecognizerInvoker.getModelCount(this);
  }

  public final ShapeModel getModelAt(int index) throws IllegalStateException, IndexOutOfBoundsException, LimitExceededException, MissingShapeKnowledgeException
  {
    return iShapeRecognizerInvoker.getModelAt(this, index);
  }

  public final float getModelDetectionSensitivity(ShapeModel model) throws IllegalStateException, InvalidObjectException, MissingShapeKnowledgeException
  {
    return iShapeRecognizerInvoker.getModelDetectionSensitivity(this, model);
  }

  public final void setModelDetectionSensitivity(ShapeModel model, float sensitivity) throws IllegalStateException, InvalidObjectException, IllegalArgumentException, MissingShapeKnowledgeException
  {
    // Unlike the two property setters above, this method makes no range check of its own and
    // passes sensitivity to the invoker as given.
    iShapeRecognizerInvoker.setModelDetectionSensitivity(this, model, sensitivity);
  }

  /* (non-Javadoc)
   * @see com.evtatec.document.IContentFieldProcessor#process(com.evtatec.engine.EngineObject)
   */
  @Override
  public void process(EngineObject field)
  {
    // Delegates with a null progress, so both content-field entry points share the checks below.
    process(field, null);
  }

  /* (non-Javadoc)
   * @see com.evtatec.document.IContentFieldProcessor#process(com.evtatec.engine.EngineObject, com.evtatec.engine.IProgress)
   */
  @Override
  public void process(EngineObject field, IProgress progress)
  {
    // The null check has to come first because field's native reference is read on the next lines.
    if (field == null)
      throw new NullPointerException("invalid field: null is not allowed");

    long engineRef = this.getEngine().getNativeReference();
    // Looks up the field's native type and tests it for compatibility before processing, so an
    // object of the wrong kind fails with InvalidObjectException instead of reaching the invoker.
    int fieldType = Library.getType(engineRef, field.getNativeReference());

    // 3204 is the native type identifier of a content field
    if (!Library.isCompatible(engineRef, fieldType, 3204))
      throw new InvalidObjectException("invalid field: must have class com.evtatec.document.ContentField");

    iContentFieldProcessorInvoker.process(this, field, progress);
  }

  /**
   * These invokers are static and shared by every ShapeRecognizer, and each call passes this as
   * its target.
   */
  private static final IAttachTargetInvoker iAttachTargetInvoker = new IAttachTargetInvoker();
  private static final IShapeDocumentProcessorInvoker iShapeDocumentProcessorInvoker = new IShapeDocumentProcessorInvoker();
  private static final IShapeRecognizerInvoker iShapeRecognizerInvoker = new IShapeRecognizerInvoker();
  private static final IContentFieldProcessorInvoker iContentFieldProcessorInvoker = new IContentFieldProcessorInvoker();

  ShapeRecognizer(Engine parent, long nativeReference) throws NullPointerException, IllegalArgumentException
  {
    super(parent, nativeReference);
  }

  static
  {
    // Runs once when the class is initialized, before create or any instance method can be used.
    ServiceInitializer.initialize();
  }
}

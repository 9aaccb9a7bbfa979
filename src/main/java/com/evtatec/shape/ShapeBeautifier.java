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
import com.evtatec.internal.shape.ServiceInitializer;
import com.evtatec.internal.shape.VO_SHAPE_BEAUTIFIER_PROP;
import com.evtatec.internal.shape.VO_SHAPE_T;

/**
 * Ink drawing beautifier engine.
 * <p>
 * This object transforms a drawing (a {@link ShapeDocument document}) into an aesthetic
 * (beautified) drawing. See the getters and setters of this object for the available
 * beautification properties.
 * </p>
 */
public final class ShapeBeautifier
  extends EngineObject
  implements IAttachTarget, IShapeDocumentProcessor, IContentFieldProcessor
{

  /**
   * The invokers are shared by all instances. Every call passes the target object explicitly, so
   * no per-instance state is held here.
   */
  private static final IAttachTargetInvoker iAttachTargetInvoker = new IAttachTargetInvoker();
  
  private static final IShapeDocumentProcessorInvoker iShapeDocumentProcessorInvoker = new IShapeDocumentProcessorInvoker();

  private static final IContentFieldProcessorInvoker iContentFieldProcessorInvoker = new IContentFieldProcessorInvoker();

  /**
   * The native shape services are initialized once, when this class is first initialized. This
   * runs before create or any other method can reach the engine.
   */
  static
  {
    ServiceInitializer.initialize();
  }

  /**
   * Factory method to create a ink drawing beautifier engine.
   * 
   * @param engine the parent engine
   * 
   * @throws NullPointerException if <code>null</code> engine
   * @throws IllegalStateException if engine has been closed
   * @throws LimitExceededException
   * @throws OutOfMemoryException if the Java virtual machine runs out of memory while creating
   *             resources for the engine
   */
  public static final ShapeBeautifier create(Engine engine)
      throws NullPointerException, IllegalStateException, LimitExceededException,
      OutOfMemoryException
  {
    // Checked before getNativeReference() so a null engine fails with a clear message.
    if (engine == null)
      throw new NullPointerException("invalid parent engine: null is not allowed");
    // The native object is created first and then wrapped. If createObject throws, no Java wrapper
    // is built.
    return new ShapeBeautifier(engine, Library.createObject(engine.getNativeReference(),
      VO_SHAPE_T.VO_ShapeBeautifier.getValue()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void attach(EngineObject that)
      throws IllegalStateException, NullPointerException,
      IllegalArgumentException, InvalidObjectException,
      ModificationAccessDeniedException
  {
    // The attach/detach bookkeeping lives in the engine. This class keeps no list of its own.
    iAttachTargetInvoker.attach(this, that);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void detach(EngineObject that)
      throws IllegalStateException, NullPointerException,
      IllegalArgumentException, InvalidObjectException,
      ModificationAccessDeniedException
  {
    iAttachTargetInvoker.detach(this, that);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int getAttachedCount() throws IllegalStateException
  {
    return iAttachTargetInvoker.getAttachedCount(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final EngineObject getAttachedAt(int index)
      throws IllegalStateException, IndexOutOfBoundsException,
      LimitExceededException
  {
    return iAttachTargetInvoker.getAttachedAt(this, index);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public final void process(ShapeDocument document) throws IllegalStateException, 
      InvalidObjectException, MissingShapeKnowledgeException
  {
    // A null progress means processing runs without monitoring and cannot be canceled through a
    // monitor.
    iShapeDocumentProcessorInvoker.process(this, document, null);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public final void process(ShapeDocument document, IProgress progress) throws IllegalStateException, 
      InvalidObjectException, MissingShapeKnowledgeException, CanceledException
  {
    iShapeDocumentProcessorInvoker.process(this, document, progress);
  }
  
  /**
   * Returns the current snapping strength.
   * <p>
   * This method returns a number comprised between <code>0.0f</code> and
   * <code>1.0f</code>. A <code>0.0f</code> value refers to no alignment
   * whatsoever, whereas a <code>1.0f</code> value refers to perfectly aligned points.
   * </p>
   * 
   * @return {@link #setAlignmentStrength(float) snapping strength} set earlier or a default value
   * 
   * @throws IllegalStateException if this object has been invalidated
   * 
   * @see #setAlignmentStrength(float)
   * @see #resetAlignmentStrength()
   */
  public final float getAlignmentStrength() throws IllegalStateException
  {
    // The Float32 is an out buffer that getProperty fills through the Pointer. It yields the
    // engine default if no value was set or after a reset.
    Float32 f = new Float32();
    Library.getProperty(getEngine().getNativeReference(), getNativeReference(),
      VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_ALIGNMENT_STRENGTH.getValue(),
      new Pointer(f));
    return f.get();
  }

  /**
   * Sets the given snapping strength.
   * <p>
   * The range of valid values for the snapping strength is [<code>0.0f</code>,
   * <code>1.0f</code>], which defines the amount of alignment that occurs between
   * the points of the given drawing:
   * <ul>
   * <li><code>0.0f</code> defines a drawing where no points are aligned at all;</li>
   * <li><code>1.0f</code> defines a drawing where all points are aligned.</li>
   * </ul>
   * </p>
   * 
   * @param strength the aligment strength to be applied,
   *          between <code>0.0f</code> and <code>1.0f</code>
   * 
   * @throws IllegalStateException if this object has been invalidated
   * @throws IllegalArgumentException if the given strength is outside the [<code>0.0f</code>,
   *           <code>1.0f</code>] range
   * 
   * @see #resetAlignmentStrength()
   * @see #getAlignmentStrength()
   */
  public final void setAlignmentStrength(float strength)
      throws IllegalStateException, IllegalArgumentException
  {
    // Both bounds are inclusive, so 0f and 1f are accepted. The check runs before any native call,
    // so a rejected value leaves the property unchanged.
    if ((strength < 0f) || (strength > 1f))
      throw new IllegalArgumentException("invalid strength: must lie in the 0.0f ... 1.0f range");
    // The value is wrapped in a native float buffer because setProperty takes a pointer, not a
    // Java float.
    Float32 f = new Float32();
    f.set(strength);
    Library.setProperty(getEngine().getNativeReference(), getNativeReference(),
      VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_ALIGNMENT_STRENGTH.getValue(),
      new Pointer(f));
  }

  /**
   * Resets the snapping strength to its default value.
   * 
   * @throws IllegalStateException if this object has been invalidated
   * 
   * @see #getAlignmentStrength()
   * @see #setAlignmentStrength(float)
   */
  public final void resetAlignmentStrength() throws IllegalStateException
  {
    // Passing Pointer.NULL instead of a value buffer restores the engine default rather than
    // setting a number.
    Library.setProperty(getEngine().getNativeReference(), getNativeReference(),
      VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_ALIGNMENT_STRENGTH.getValue(),
      Pointer.NULL);
  }

  /**
   * Returns the current congruence strength.
   * <p>
   * This method returns a number comprised between <code>0.0f</code> and
   * <code>1.0f</code>. A <code>0.0f</code> value refers to no congruence
   * whatsoever, whereas a <code>1.0f</code> value refers to perfectly congruent
   * shapes (shapes and segments of equal length).
   * </p>
   *
   * @return {@link #setCongruenceStrength(float) congruence strength} set earlier or a default value
   *
   * @throws IllegalStateException if this object has been invalidated
   *
   * @see #setCongruenceStrength(float)
   * @see #resetCongruenceStrength()
   */
  public final float getCongruenceStrength() throws IllegalStateException
  {
    // Same out-buffer pattern as getAlignmentStrength, read from the congruence property.
    Float32 f = new Float32();
    Library.getProperty(getEngine().getNativeReference(), getNativeReference(),
      VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONGRUENCE_STRENGTH.getValue(),
      new Pointer(f));
    return f.get();
  }

  /**
   * Sets the given congruence strength.
   * <p>
   * The range of valid values for the congruence strength is [<code>0.0f</code>,
   * <code>1.0f</code>], which defines the amount of congruence that occurs
   * between segment of the given drawing:
   * <ul>
   * <li><code>0.0f</code> defines a drawing where no segments are equal;</li>
   * <li><code>1.0f</code> defines a drawing where all segments are equal.</li>
   * </ul>
   * </p>
   *
   * @param strength the congruence strength to be applied,
   *          between <code>0.0f</code> and <code>1.0f</code>
   *
   * @throws IllegalStateException if this object has been invalidated
   * @throws IllegalArgumentException if the given strength is outside the [<code>0.0f</code>,
   *           <code>1.0f</code>] range
   *
   * @see #resetCongruenceStrength()
   * @see #getCongruenceStrength()
   */
  public final void setCongruenceStrength(float strength)
      throws IllegalStateException, IllegalArgumentException
  {
    // Same inclusive 0f to 1f rule as the alignment strength; out-of-range values never reach the
    // engine.
    if ((strength < 0f) || (strength > 1f))
      throw new IllegalArgumentException("invalid strength: must lie in the 0.0f ... 1.0f range");
    Float32 f = new Float32();
    f.set(strength);
    Library.setProperty(getEngine().getNativeReference(), getNativeReference(),
      VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONGRUENCE_STRENGTH.getValue(),
      new Pointer(f));
  }

  /**
   * Resets the congruence strength to its default value.
   *
   * @throws IllegalStateException if this object has been invalidated
   *
   * @see #getCongruenceStrength()
   * @see #setCongruenceStrength(float)
   */
  public final void resetCongruenceStrength() throws IllegalStateException
  {
    // Pointer.NULL restores the default congruence strength.
    Library.setProperty(getEngine().getNativeReference(), getNativeReference(),
      VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONGRUENCE_STRENGTH.getValue(),
      Pointer.NULL);
  }

  /**
   * Returns the current connection strength.
   * <p>
   * This method returns a number comprised between <code>0.0f</code> and
   * <code>1.0f</code>. A <code>0.0f</code> value refers to no connection
   * whatsoever, whereas a <code>1.0f</code> value refers to perfectly connected
   * shapes (shapes and segments where the end points of one shape/segment coincide
   * with the end points of another).
   * </p>
   *
   * @return {@link #setConnectionStrength(float) connection strength} set earlier or a default value
   *
   * @throws IllegalStateException if this object has been invalidated
   *
   * @see #setConnectionStrength(float)
   * @see #resetConnectionStrength()
   */
  public final float getConnectionStrength() throws IllegalStateException
  {
    // Same out-buffer pattern, read from the connection property.
    Float32 f = new Float32();
    Library.getProperty(getEngine().getNativeReference(), getNativeReference(),
      VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONNECTION_STRENGTH.getValue(),
      new Pointer(f));
    return f.get();
  }

  /**
   * Sets the given connection strength.
   * <p>
   * The range of valid values for the connection strength is [<code>0.0f</code>,
   * <code>1.0f</code>], which defines the amount of connection that occurs
   * between segment of the given drawing:
   * <ul>
   * <li><code>0.0f</code> defines a drawing where no segments are connected;</li>
   * <li><code>1.0f</code> defines a drawing where all segments are fully connected.</li>
   * </ul>
   * </p>
   *
   * @param strength the connection strength to be applied,
   *          between <code>0.0f</code> and <code>1.0f</code>
   *
   * @throws IllegalStateException if this object has been invalidated
   * @throws IllegalArgumentException if the given strength is outside the [<code>0.0f</code>,
   *           <code>1.0f</code>] range
   *
   * @see #resetConnectionStrength()
   * @see #getConnectionStrength()
   */
  public final void setConnectionStrength(float strength)
      throws IllegalStateException, IllegalArgumentException
  {
    // Inclusive 0f to 1f check, done before any native call.
    if ((strength < 0f) || (strength > 1f))
      throw new IllegalArgumentException("invalid strength: must lie in the 0.0f ... 1.0f range");
    Float32 f = new Float32();
    f.set(strength);
    Library.setProperty(getEngine().getNativeReference(), getNativeReference(),
      VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONNECTION_STRENGTH.getValue(),
      new Pointer(f));
  }

  /**
   * Resets the connection strength to its default value.
   *
   * @throws IllegalStateException if this object has been invalidated
   *
   * @see #getConnectionStrength()
   * @see #setConnectionStrength(float)
   */
  public final void resetConnectionStrength() throws IllegalStateException
  {
    // Pointer.NULL restores the default connection strength.
    Library.setProperty(getEngine().getNativeReference(), getNativeReference(),
      VO_SHAPE_BEAUTIFIER_PROP.VO_SHAPE_BEAUTIFIER_CONNECTION_STRENGTH.getValue(),
      Pointer.NULL);
  }
  
  /**
   * Content-field entry point without progress; it delegates with a null monitor, so the checks
   * below apply to both overloads.
   */
  @Override
  public void process(EngineObject field)
  {
    process(field, null);
  }

  @Override
  public void process(EngineObject field, IProgress progress)
  {
    // Checked first because the next lines dereference field.
    if (field == null)
      throw new NullPointerException("invalid field: null is not allowed");
    
    // The field's native type is tested below, so any object that is not a content field is
    // rejected with InvalidObjectException before the processor is invoked.
    final long engineRef = getEngine().getNativeReference();
    final long fieldRef = field.getNativeReference();
    
    // 3204 is the native type of ContentField
    if (!Library.isCompatible(engineRef, Library.getType(engineRef, fieldRef), 3204))
      throw new InvalidObjectException("invalid field: must have class com.evtatec.document.ContentField");
    
    // Reached only for a non-null field whose native type passed the compatibility test.
    iContentFieldProcessorInvoker.process(this, field, progress);
  }

  // -----------------------------------------------------------
  // Constructors
  // -----------------------------------------------------------

  ShapeBeautifier(Engine engine, long nativeReference) throws NullPointerException,
      IllegalArgumentException
  {
    // Package-private: outside code obtains instances only through create.
    super(engine, nativeReference);
  }

}

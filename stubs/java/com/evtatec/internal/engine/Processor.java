/*
 * Stand-in for the native engine library: what the recognizer and the beautifier share.
 */
package com.evtatec.internal.engine;

import com.evtatec.internal.document.IContentFieldProcessorInvoker;
import com.evtatec.internal.shape.VO_SHAPE_ERR;
import com.evtatec.internal.shape.VO_SHAPE_I;

import java.util.ArrayList;
import java.util.List;

/**
 * A document processor with shape knowledge attached. It processes a shape document, or a
 * content field the same way.
 */
abstract class Processor extends NativeObject
{
  Processor(long engine, int type, int... implemented)
  {
    super(engine, type, implemented);
  }

  @Override
  final boolean accepts(NativeObject object)
  {
    return object instanceof Knowledge;
  }

  /**
   * The models of the attached knowledge, in order.
   *
   * @throws Failure VO_MISSING_SHAPE_KNOWLEDGE when no knowledge is attached
   */
  final List<Knowledge.Model> models()
  {
    if (attached.isEmpty())
      throw failure(VO_SHAPE_ERR.VO_MISSING_SHAPE_KNOWLEDGE, "no shape knowledge attached");
    final List<Knowledge.Model> models = new ArrayList<Knowledge.Model>();
    for (NativeObject knowledge : attached)
      models.addAll(((Knowledge) knowledge).models);
    return models;
  }

  abstract void process(InkDocument document, long progress);

  /**
   * Tells the progress callback at that address (none when 0) how far processing is.
   *
   * @throws Failure VO_CANCELED when the callback cancels
   */
  static final void progress(long progress, int done, int total)
  {
    final voNotifyProgressFunc callback = voNotifyProgressFunc.at(progress);
    if (callback != null && callback.notifyProgress(done, total))
      throw failure(VO_ENGINE_ERR.VO_CANCELED, "processing canceled");
  }

  @Override
  Object invoke(int iface, int function, ParameterList parameters)
  {
    if (iface == VO_SHAPE_I.VO_IShapeDocumentProcessor.getValue() || iface == IContentFieldProcessorInvoker.IFACE)
    {
      final InkDocument document = Library.object(engine, handleAt(parameters, 2), InkDocument.class);
      if ((document.type == InkDocument.CONTENT_FIELD) != (iface == IContentFieldProcessorInvoker.IFACE))
        throw failure(VO_ENGINE_ERR.VO_INVALID_OBJECT, "invalid object of type " + document.type + " for interface " + iface);
      process(document, handleAt(parameters, 3));
      return Boolean.TRUE;
    }
    return super.invoke(iface, function, parameters);
  }
}

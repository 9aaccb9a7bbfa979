/*
 * Stand-in for the native engine library: the stroke history of a document.
 */
package com.evtatec.internal.engine;

import com.evtatec.internal.shape.VO_SHAPE_HISTORY_MANAGER_PROP;
import com.evtatec.internal.shape.VO_SHAPE_I;
import com.evtatec.internal.shape.VO_SHAPE_T;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Records the strokes of the document it is attached to, at most undo-stack-depth of them, and
 * takes them out and puts them back, processing the document again each time.
 */
final class HistoryManager extends NativeObject
{
  private InkDocument document;
  private final Deque<InkDocument.Stroke> undo = new ArrayDeque<InkDocument.Stroke>();
  private final Deque<InkDocument.Stroke> redo = new ArrayDeque<InkDocument.Stroke>();

  HistoryManager(long engine)
  {
    super(engine, VO_SHAPE_T.VO_ShapeHistoryManager.getValue(), VO_SHAPE_I.VO_IShapeHistoryManager.getValue());
  }

  final void attachTo(InkDocument document)
  {
    this.document = document;
    undo.clear();
    redo.clear();
  }

  /**
   * A new stroke of the document: recorded, and the redo stack cleared.
   */
  final void record(InkDocument.Stroke stroke)
  {
    redo.clear();
    undo.push(stroke);
    while (undo.size() > property(VO_SHAPE_HISTORY_MANAGER_PROP.VO_SHAPE_HISTORY_MANAGER_UNDO_STACK_DEPTH))
      undo.removeLast();
  }

  @Override
  Object invoke(int iface, int function, ParameterList parameters)
  {
    switch (function)
    {
      case 0: // canUndo
        return undo.isEmpty() ? 0 : 1;
      case 1: // canRedo
        return redo.isEmpty() ? 0 : 1;
      case 2: // undoLastStroke
      case 3: // redoLastStroke
      {
        final Recognizer recognizer = Library.object(engine, handleAt(parameters, 2), Recognizer.class);
        final long beautifier = handleAt(parameters, 3);
        final Deque<InkDocument.Stroke> from = function == 2 ? undo : redo;
        if (from.isEmpty())
          throw failure(VO_ENGINE_ERR.VO_INVALID_OPERATION, function == 2 ? "nothing to undo" : "nothing to redo");
        final InkDocument.Stroke stroke = from.pop();
        if (function == 2)
          document.remove(stroke);
        else
          document.add(stroke);
        (function == 2 ? redo : undo).push(stroke);
        recognizer.process(document, 0L);
        if (beautifier != 0L)
          Library.object(engine, beautifier, Beautifier.class).process(document, 0L);
        return Boolean.TRUE;
      }
      default:
        throw failure(VO_ENGINE_ERR.VO_INVALID_OPERATION, "unknown function " + function);
    }
  }
}

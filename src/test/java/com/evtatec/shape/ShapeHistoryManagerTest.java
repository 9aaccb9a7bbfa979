/*
 * Checks the history manager attached to a document. Strokes can be undone and redone, and each
 * time the remaining ink is recognized again. The undo stack depth limits how many strokes can be
 * undone, undo or redo with nothing to do fails, and a new stroke empties the redo list.
 */
package com.evtatec.shape;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import org.junit.jupiter.api.Test;

class ShapeHistoryManagerTest
{
  private final Engine engine = Engine.create();
  private final ShapeRecognizer recognizer = ShapeRecognizer.create(engine);
  private final ShapeDocument document = ShapeDocument.create(engine);
  private final ShapeHistoryManager history = ShapeHistoryManager.create(engine);

  ShapeHistoryManagerTest()
  {
    recognizer.attach(EngineObject.load(engine, Ink.KNOWLEDGE));
    // The manager is attached before any ink is added, so it records every stroke the tests draw.
    document.attach(history);
  }

  @Test
  void strokesAreUndoneAndRedone()
  {
    Ink.add(document, Ink.line(0, 0, 100, 0, 0));
    Ink.add(document, Ink.ellipse(300, 50, 40, 40));
    assertTrue(history.canUndo());
    assertFalse(history.canRedo());

    // Undoing removes the circle, the last stroke. The recognizer reprocesses the ink left, and no
    // beautifier is given. The remaining line is still recognized.
    history.undoLastStroke(recognizer, null);
    assertEquals(1, document.getStrokeCount());
    assertEquals(1, document.getSegmentCount());
    assertEquals("line", ((ShapeRecognized) Ink.selected(document, 0)).getModel().getLabel());
    assertTrue(history.canRedo());

    ShapeBeautifier beautifier = ShapeBeautifier.create(engine);
    beautifier.attach(EngineObject.load(engine, Ink.KNOWLEDGE));
    // Redo can also take a beautifier. The restored stroke comes back recognized as a circle in
    // segment 1.
    history.redoLastStroke(recognizer, beautifier);
    assertEquals(2, document.getStrokeCount());
    assertEquals(2, document.getSegmentCount());
    assertEquals("circle", ((ShapeRecognized) Ink.selected(document, 1)).getModel().getLabel());
    assertFalse(history.canRedo());
  }

  @Test
  void theUndoStackDepthBoundsTheUndos()
  {
    // With a depth of 1, only the last of the two strokes can be undone. A second undo fails and
    // leaves one stroke.
    history.setUndoStackDepth(1);
    Ink.add(document, Ink.line(0, 0, 100, 0, 0));
    Ink.add(document, Ink.line(0, 50, 100, 50, 0));
    history.undoLastStroke(recognizer, null);
    assertFalse(history.canUndo());
    assertThrows(InvalidOperationException.class, () -> history.undoLastStroke(recognizer, null));
    assertEquals(1, document.getStrokeCount());
  }

  @Test
  void nothingToUndoOrRedoFails()
  {
    assertThrows(InvalidOperationException.class, () -> history.undoLastStroke(recognizer, null));
    assertThrows(InvalidOperationException.class, () -> history.redoLastStroke(recognizer, null));
  }

  @Test
  void aNewStrokeClearsTheRedo()
  {
    Ink.add(document, Ink.line(0, 0, 100, 0, 0));
    history.undoLastStroke(recognizer, null);
    // Undoing the only stroke also removes its segment.
    assertEquals(0, document.getSegmentCount());
    Ink.add(document, Ink.line(0, 50, 100, 50, 0));
    assertFalse(history.canRedo());
  }
}

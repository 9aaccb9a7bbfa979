/*
 * Checks each settable option of the recognizer, beautifier, document and history manager. Each
 * option must start at its default, take new values, return to the default on reset, and refuse
 * values out of range. It also checks attaching a history manager to a document, and that objects
 * made by another engine are refused.
 */
package com.evtatec.shape;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtatec.engine.Engine;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import org.junit.jupiter.api.Test;

class EngineSettingsTest
{
  /**
   * JUnit makes a new instance for each test method, so each test starts from a fresh engine and
   * fresh defaults.
   */
  private final Engine engine = Engine.create();

  @Test
  void recognizerSensitivitiesAreSetAndReset()
  {
    ShapeRecognizer recognizer = ShapeRecognizer.create(engine);
    // Both recognizer sensitivities default to 0.5.
    assertEquals(0.5f, recognizer.getRejectDetectionSensitivity());
    assertEquals(0.5f, recognizer.getScratchOutDetectionSensitivity());
    recognizer.setRejectDetectionSensitivity(0.8f);
    // 0 is accepted, so the accepted range includes its lower end.
    recognizer.setScratchOutDetectionSensitivity(0f);
    assertEquals(0.8f, recognizer.getRejectDetectionSensitivity());
    assertEquals(0f, recognizer.getScratchOutDetectionSensitivity());
    recognizer.resetRejectDetectionSensitivity();
    recognizer.resetScratchOutDetectionSensitivity();
    assertEquals(0.5f, recognizer.getRejectDetectionSensitivity());
    assertEquals(0.5f, recognizer.getScratchOutDetectionSensitivity());
    // 1.1 and -0.1 are refused, so a sensitivity must lie within 0 to 1.
    assertThrows(IllegalArgumentException.class, () -> recognizer.setRejectDetectionSensitivity(1.1f));
    assertThrows(IllegalArgumentException.class, () -> recognizer.setScratchOutDetectionSensitivity(-0.1f));
  }

  @Test
  void beautifierStrengthsAreSetAndReset()
  {
    ShapeBeautifier beautifier = ShapeBeautifier.create(engine);
    beautifier.setAlignmentStrength(0.1f);
    beautifier.setCongruenceStrength(0.2f);
    // A strength of 1 is accepted; 2, 1.5 and -1 are refused below.
    beautifier.setConnectionStrength(1f);
    assertEquals(0.1f, beautifier.getAlignmentStrength());
    assertEquals(0.2f, beautifier.getCongruenceStrength());
    assertEquals(1f, beautifier.getConnectionStrength());
    beautifier.resetAlignmentStrength();
    beautifier.resetCongruenceStrength();
    beautifier.resetConnectionStrength();
    // Reset returns each strength to 0.5, whatever value was set before.
    assertEquals(0.5f, beautifier.getAlignmentStrength());
    assertEquals(0.5f, beautifier.getCongruenceStrength());
    assertEquals(0.5f, beautifier.getConnectionStrength());
    assertThrows(IllegalArgumentException.class, () -> beautifier.setAlignmentStrength(2f));
    assertThrows(IllegalArgumentException.class, () -> beautifier.setCongruenceStrength(-1f));
    assertThrows(IllegalArgumentException.class, () -> beautifier.setConnectionStrength(1.5f));
  }

  @Test
  void documentFlagsAreSetAndReset()
  {
    ShapeDocument document = ShapeDocument.create(engine);
    // Both document flags default to false, and reset brings them back to false.
    assertFalse(document.getDisableAutoCommitResult());
    assertFalse(document.getDisableAutoSegmentCreation());
    document.setDisableAutoCommitResult(true);
    document.setDisableAutoSegmentCreation(true);
    assertTrue(document.getDisableAutoCommitResult());
    assertTrue(document.getDisableAutoSegmentCreation());
    document.resetDisableAutoCommitResult();
    document.resetDisableAutoSegmentCreation();
    assertFalse(document.getDisableAutoCommitResult());
    assertFalse(document.getDisableAutoSegmentCreation());
  }

  @Test
  void undoStackDepthIsSetAndReset()
  {
    ShapeHistoryManager manager = ShapeHistoryManager.create(engine);
    // The undo stack depth defaults to 10. A negative depth is refused.
    assertEquals(10, manager.getUndoStackDepth());
    manager.setUndoStackDepth(3);
    assertEquals(3, manager.getUndoStackDepth());
    manager.resetUndoStackDepth();
    assertEquals(10, manager.getUndoStackDepth());
    assertThrows(IllegalArgumentException.class, () -> manager.setUndoStackDepth(-1));
  }

  @Test
  void historyManagerIsAttachedToADocumentAndDetached()
  {
    ShapeDocument document = ShapeDocument.create(engine);
    ShapeHistoryManager manager = ShapeHistoryManager.create(engine);
    document.attach(manager);
    assertEquals(1, document.getAttachedCount());
    ShapeHistoryManager attached = assertInstanceOf(ShapeHistoryManager.class, document.getAttachedAt(0));
    // getAttachedAt hands back a separate wrapper, so the test compares native references and not
    // object identity.
    assertEquals(manager.getNativeReference(), attached.getNativeReference());
    // Attaching the same manager twice fails. Detaching one that is not attached fails the same
    // way.
    assertThrows(InvalidOperationException.class, () -> document.attach(manager));
    assertThrows(IndexOutOfBoundsException.class, () -> document.getAttachedAt(1));
    document.detach(manager);
    assertEquals(0, document.getAttachedCount());
    assertThrows(InvalidOperationException.class, () -> document.detach(manager));
    // A recognizer is not something a document can attach, so the document refuses it as an
    // invalid object.
    assertThrows(InvalidObjectException.class, () -> document.attach(ShapeRecognizer.create(engine)));
  }

  @Test
  void objectsOfAnotherEngineAreRefused()
  {
    ShapeDocument document = ShapeDocument.create(engine);
    // The manager belongs to a second engine. Attaching it, or processing the document with that
    // engine's recognizer, is refused.
    ShapeHistoryManager foreign = ShapeHistoryManager.create(Engine.create());
    assertThrows(InvalidObjectException.class, () -> document.attach(foreign));
    assertThrows(InvalidObjectException.class, () -> ShapeRecognizer.create(Engine.create()).process(document));
  }
}

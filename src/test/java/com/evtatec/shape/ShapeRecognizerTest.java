/*
 * Checks shape recognition with a stub knowledge of three models. It covers loading and labels,
 * and recognizing lines, circles and ellipses with their fitted data. It also covers candidate
 * scores, freezing and committing results, progress and cancelling, per-model and reject
 * sensitivities, scratch-out, deleted ink, and processing a content field like a document.
 */
package com.evtatec.shape;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.Charset;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.shape.IShapeDocumentInvoker;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ShapeRecognizerTest
{
  private final Engine engine = Engine.create();
  private final ShapeKnowledge knowledge = (ShapeKnowledge) EngineObject.load(engine, Ink.KNOWLEDGE);
  private final ShapeRecognizer recognizer = ShapeRecognizer.create(engine);
  private final ShapeDocument document = ShapeDocument.create(engine);

  ShapeRecognizerTest()
  {
    recognizer.attach(knowledge);
  }

  private String label(int segment)
  {
    return ((ShapeRecognized) Ink.selected(document, segment)).getModel().getLabel();
  }

  @Test
  void knowledgeIsLoadedWithItsModels()
  {
    // The stub knowledge holds three models in this order: line, circle, ellipse. Index 3 is out
    // of bounds.
    assertEquals(3, knowledge.getModelCount());
    assertEquals("line", knowledge.getModelAt(0).getLabel());
    assertEquals("circle", knowledge.getModelAt(1).getLabel());
    assertEquals("ellipse", knowledge.getModelAt(2).getLabel());
    // Given a charset, the label comes back as bytes in that charset; here UTF-16BE.
    assertArrayEquals("ellipse".getBytes(StandardCharsets.UTF_16BE), knowledge.getModelAt(2).getLabel(Charset.create(engine, "UTF-16BE")));
    assertThrows(IndexOutOfBoundsException.class, () -> knowledge.getModelAt(3));
    assertThrows(IllegalArgumentException.class, () -> Charset.create(engine, "no-such-charset"));
    // A failed load names the path in its message, both for a missing file and for pom.xml.
    IllegalArgumentException missing = assertThrows(IllegalArgumentException.class, () -> EngineObject.load(engine, "stubs/missing.res"));
    assertTrue(missing.getMessage().contains("stubs/missing.res"));
    IllegalArgumentException foreign = assertThrows(IllegalArgumentException.class, () -> EngineObject.load(engine, "pom.xml"));
    assertTrue(foreign.getMessage().contains("pom.xml"));
  }

  @Test
  void linesCirclesAndEllipsesAreRecognized()
  {
    // The strokes are a line with wobble 0.5, a circle of radius 40, a 60 by 25 ellipse, and the
    // same ellipse turned by 0.5 radians.
    Ink.add(document, Ink.line(0, 0, 100, 0, 0.5f));
    Ink.add(document, Ink.ellipse(300, 50, 40, 40));
    Ink.add(document, Ink.ellipse(500, 50, 60, 25));
    Ink.add(document, Ink.ellipse(700, 50, 60, 25, 0.5));
    recognizer.process(document);
    assertEquals("line", label(0));
    assertEquals("circle", label(1));
    assertEquals("ellipse", label(2));
    assertEquals("ellipse", label(3));
    for (int i = 0; i < 4; ++i)
    {
      ShapeSegment segment = document.getSegmentAt(i);
      float sum = 0;
      // The normalized scores of the recognized candidates add up to 1, and every segment ends
      // with a rejected candidate.
      for (int c = 0; c < segment.getCandidateCount(); ++c)
        if (segment.getCandidateAt(c) instanceof ShapeRecognized)
        {
          ShapeRecognized recognized = (ShapeRecognized) segment.getCandidateAt(c);
          assertTrue(recognized.getResemblanceScore() >= 0 && recognized.getResemblanceScore() <= 1);
          sum += recognized.getNormalizedRecognitionScore();
        }
      assertEquals(1f, sum, 1e-5);
      assertInstanceOf(ShapeRejected.class, segment.getCandidateAt(segment.getCandidateCount() - 1));
      ShapePrimitive primitive = ((ShapeRecognized) Ink.selected(document, i)).getPrimitiveAt(0);
      // The primitive covers its whole stroke: points 0 to 10 for the 11-point line, 0 to 32 for
      // the 33-point ellipses.
      assertEquals(new ShapeInkRange(i, 0, i == 0 ? 10 : 32), primitive.getInkRangeAt(0));
    }
    ShapeLine line = (ShapeLine) ((ShapeRecognized) Ink.selected(document, 0)).getPrimitiveAt(0);
    // Ink.line pins the first and last points to the exact ends, and the wobble evens out, so the
    // fit is exactly (0,0) to (100,0).
    assertEquals(new ShapeLineData(0, 0, 100, 0), line.getData());
    ShapeEllipticArcData circle = ((ShapeEllipticArc) ((ShapeRecognized) Ink.selected(document, 1)).getPrimitiveAt(0)).getData();
    assertEquals(300, circle.getCenter().getX(), 0.5);
    assertEquals(50, circle.getCenter().getY(), 0.5);
    assertEquals(40, circle.getMaxRadius(), 0.5);
    ShapeEllipticArcData ellipse = ((ShapeEllipticArc) ((ShapeRecognized) Ink.selected(document, 2)).getPrimitiveAt(0)).getData();
    assertEquals(60, ellipse.getMaxRadius(), 0.5);
    assertEquals(25, ellipse.getMinRadius(), 0.5);
    assertEquals(0, ellipse.getOrientation());
    ShapeEllipticArcData tilted = ((ShapeEllipticArc) ((ShapeRecognized) Ink.selected(document, 3)).getPrimitiveAt(0)).getData();
    assertEquals(700, tilted.getCenter().getX(), 0.5);
    assertEquals(50, tilted.getCenter().getY(), 0.5);
    assertEquals(60, tilted.getMaxRadius(), 0.5);
    assertEquals(25, tilted.getMinRadius(), 0.5);
    assertEquals(0.5, tilted.getOrientation(), 0.01);

    ShapeSegment segment = document.getSegmentAt(0);
    // Selecting the last candidate makes the rejection the result. An index equal to the count is
    // refused.
    segment.selectCandidateAt(segment.getCandidateCount() - 1);
    assertInstanceOf(ShapeRejected.class, Ink.selected(document, 0));
    assertThrows(IndexOutOfBoundsException.class, () -> segment.selectCandidateAt(segment.getCandidateCount()));
  }

  @Test
  void anUnprocessedOrFrozenSegmentKeepsItsCandidates()
  {
    document.setDisableAutoCommitResult(true);
    Ink.add(document, Ink.line(0, 0, 100, 0, 0.5f));
    // With automatic commit off, an unprocessed segment has no selected candidate and reading its
    // index fails.
    assertThrows(IllegalStateException.class, () -> document.getSegmentAt(0).getSelectedCandidateIndex());
    recognizer.process(document);
    long line = Ink.selected(document, 0).getNativeReference();
    // Once recognition is frozen, processing again keeps the same native candidate.
    document.getSegmentAt(0).setFreezeRecognition(true);
    recognizer.process(document);
    assertEquals(line, Ink.selected(document, 0).getNativeReference());
  }

  @Test
  void processingWithoutKnowledgeFails()
  {
    ShapeRecognizer bare = ShapeRecognizer.create(engine);
    Ink.add(document, Ink.line(0, 0, 100, 0, 0));
    // Without knowledge, both processing and reading the model count fail. A document cannot be
    // attached in place of knowledge.
    assertThrows(MissingShapeKnowledgeException.class, () -> bare.process(document));
    assertThrows(MissingShapeKnowledgeException.class, () -> bare.getModelCount());
    assertThrows(InvalidObjectException.class, () -> bare.attach(ShapeDocument.create(engine)));
  }

  @Test
  void progressSeesEachSegmentAndCancels()
  {
    Ink.add(document, Ink.line(0, 0, 100, 0, 0));
    Ink.add(document, Ink.line(0, 50, 100, 50, 0));
    List<String> seen = new ArrayList<String>();
    // ArrayList.add returns true, so the callback returns false and processing goes on. It is
    // called once per segment, with 1 of 2 and then 2 of 2.
    recognizer.process(document, (done, toDo) -> !seen.add(done + "/" + toDo));
    assertEquals(List.of("1/2", "2/2"), seen);
    Ink.add(document, Ink.line(0, 90, 100, 90, 0));
    // A callback that returns true cancels the processing, and process throws CanceledException.
    assertThrows(CanceledException.class, () -> recognizer.process(document, (done, toDo) -> true));
  }

  @Test
  void modelsAndTheirSensitivities()
  {
    assertEquals(knowledge.getModelCount(), recognizer.getModelCount());
    ShapeModel line = recognizer.getModelAt(0);
    // The recognizer's models are the knowledge's own native models.
    assertEquals(knowledge.getModelAt(0).getNativeReference(), line.getNativeReference());
    assertEquals(0.5f, recognizer.getModelDetectionSensitivity(line));
    // The line model now has a sensitivity of 0. Later, a straight line gets only the rejected
    // candidate.
    recognizer.setModelDetectionSensitivity(line, 0f);
    assertEquals(0f, recognizer.getModelDetectionSensitivity(line));
    assertThrows(IllegalArgumentException.class, () -> recognizer.setModelDetectionSensitivity(line, 1.5f));
    // A second load of the same knowledge yields different model objects, which this recognizer
    // does not know.
    ShapeModel foreign = ((ShapeKnowledge) EngineObject.load(engine, Ink.KNOWLEDGE)).getModelAt(0);
    assertThrows(InvalidObjectException.class, () -> recognizer.getModelDetectionSensitivity(foreign));

    Ink.add(document, Ink.line(0, 0, 100, 0, 0));
    recognizer.process(document);
    assertEquals(1, document.getSegmentAt(0).getCandidateCount());
    assertInstanceOf(ShapeRejected.class, Ink.selected(document, 0));
  }

  @Test
  void inkThatFitsNoModelIsRejected()
  {
    // The four points zigzag in a Z, which fits no model, so the rejection is selected. The line
    // with wobble 5 is still a line at the default sensitivity.
    document.addStroke(new float[] { 0, 100, 0, 100 }, new float[] { 0, 0, 100, 100 });
    Ink.add(document, Ink.line(0, 200, 100, 200, 5));
    recognizer.process(document);
    assertInstanceOf(ShapeRejected.class, Ink.selected(document, 0));
    assertEquals("line", label(1));

    // At reject sensitivity 0.9, the same wobbly line selects the rejection even though a
    // recognized candidate comes first.
    recognizer.setRejectDetectionSensitivity(0.9f);
    Ink.add(document, Ink.line(0, 300, 100, 300, 5));
    recognizer.process(document);
    assertInstanceOf(ShapeRejected.class, Ink.selected(document, 2));
    assertTrue(document.getSegmentAt(2).getCandidateAt(0) instanceof ShapeRecognized);
  }

  @Test
  void inkUnderOneMillimeterIsRejected()
  {
    // At a resolution of 10, the 5-unit line is 0.5 millimeters long. It gets a single, rejected
    // candidate.
    document.setCoordinateResolution(10f);
    Ink.add(document, Ink.line(0, 0, 5, 0, 0));
    recognizer.process(document);
    assertEquals(1, document.getSegmentAt(0).getCandidateCount());
    assertInstanceOf(ShapeRejected.class, Ink.selected(document, 0));
  }

  @Test
  void aZigzagScratchesOutTheInkUnderIt()
  {
    Ink.add(document, Ink.line(0, 0, 100, 0, 0));
    Ink.add(document, Ink.line(0, 200, 100, 200, 0));
    // The zigzag spans x -10 to 110 and y -10 to 10. It crosses the first line at y 0 but not the
    // second at y 200.
    Ink.add(document, Ink.zigzag(-10, 110, -10, 10));
    recognizer.process(document);
    ShapeScratchOut scratchOut = assertInstanceOf(ShapeScratchOut.class, Ink.selected(document, 2));
    assertEquals(1, scratchOut.getErasedInkRangeCount());
    // It erases all 11 points of stroke 0, points 0 to 10, and segment 0 becomes erased.
    assertEquals(new ShapeInkRange(0, 0, 10), scratchOut.getErasedInkRangeAt(0));
    assertInstanceOf(ShapeErased.class, Ink.selected(document, 0));
    assertEquals("line", label(1));
  }

  @Test
  void scratchOutSensitivityZeroTurnsItOff()
  {
    // A scratch-out sensitivity of 0 turns scratch-out off, so the zigzag leaves the line
    // recognized.
    recognizer.setScratchOutDetectionSensitivity(0f);
    Ink.add(document, Ink.line(0, 0, 100, 0, 0));
    Ink.add(document, Ink.zigzag(-10, 110, -10, 10));
    recognizer.process(document);
    assertEquals("line", label(0));
    assertNotEquals(ShapeScratchOut.class, Ink.selected(document, 1).getClass());
  }

  @Test
  void deletedInkIsErasedAndUndeletedInkRecognizedAgain()
  {
    Ink.add(document, Ink.line(0, 0, 100, 0, 0));
    recognizer.process(document);
    // Deleted ink is erased on the next processing, and undeleted ink is recognized again. Index 1
    // is past the single component.
    document.deleteComponentAt(0);
    recognizer.process(document);
    assertInstanceOf(ShapeErased.class, Ink.selected(document, 0));
    document.undeleteComponentAt(0);
    recognizer.process(document);
    assertEquals("line", label(0));
    assertThrows(IndexOutOfBoundsException.class, () -> document.deleteComponentAt(1));
  }

  @Test
  void committedSegmentsKeepTheirResult()
  {
    // With automatic commit off, raising the reject sensitivity changes results that were already
    // there.
    document.setDisableAutoCommitResult(true);
    Ink.add(document, Ink.line(0, 0, 100, 0, 5));
    Ink.add(document, Ink.line(0, 100, 100, 100, 5));
    recognizer.process(document);
    recognizer.setRejectDetectionSensitivity(0.9f);
    recognizer.process(document);
    assertInstanceOf(ShapeRejected.class, Ink.selected(document, 0));

    recognizer.resetRejectDetectionSensitivity();
    recognizer.process(document);
    // Only segment 1's ink is committed. Segment 1 stays a line at sensitivity 0.9, while
    // uncommitted segment 0 is rejected.
    document.commitResult(new ShapeInkRange[] { document.getSegmentAt(1).getInkRangeAt(0) });
    recognizer.setRejectDetectionSensitivity(0.9f);
    recognizer.process(document);
    assertInstanceOf(ShapeRejected.class, Ink.selected(document, 0));
    assertEquals("line", label(1));

    recognizer.resetRejectDetectionSensitivity();
    recognizer.process(document);
    // With no argument, everything is committed, so segment 0 also keeps its line. An empty range
    // array is refused.
    document.commitResult();
    recognizer.setRejectDetectionSensitivity(0.9f);
    recognizer.process(document);
    assertEquals("line", label(0));
    assertThrows(IllegalArgumentException.class, () -> document.commitResult(new ShapeInkRange[0]));
  }

  @Test
  void aContentFieldIsProcessedLikeADocument()
  {
    // A content field of the document module, made and filled as that module does.
    EngineObject field = new EngineObject(engine, Library.createObject(engine.getNativeReference(), 3204)) {};
    IShapeDocumentInvoker fieldInk = new IShapeDocumentInvoker();
    float[][] line = Ink.line(0, 0, 100, 0, 0.5f);
    fieldInk.addStroke(field, line[0], line[1]);
    // The EngineObject overload processes the content field, and its segments are read back
    // through the invoker.
    recognizer.process(field);
    ShapeSegment segment = fieldInk.getSegmentAt(field, 0);
    ShapeRecognized recognized = (ShapeRecognized) segment.getCandidateAt(segment.getSelectedCandidateIndex());
    assertEquals("line", recognized.getModel().getLabel());
    // Passed as a plain EngineObject, the document itself is refused.
    assertThrows(InvalidObjectException.class, () -> recognizer.process((EngineObject) document));
  }
}

/*
 * Checks that beautifying recognized straight lines evens them out. A nearly level line turns
 * level, lines of nearly equal length take their mean length, and nearly touching ends meet. A
 * strength of zero or a frozen segment leaves a line as it was.
 */
package com.evtatec.shape;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import org.junit.jupiter.api.Test;

class ShapeBeautifierTest
{
  private final Engine engine = Engine.create();
  /**
   * The recognizer and the beautifier share this one loaded knowledge.
   */
  private final ShapeKnowledge knowledge = (ShapeKnowledge) EngineObject.load(engine, Ink.KNOWLEDGE);
  private final ShapeRecognizer recognizer = ShapeRecognizer.create(engine);
  private final ShapeBeautifier beautifier = ShapeBeautifier.create(engine);
  private final ShapeDocument document = ShapeDocument.create(engine);

  ShapeBeautifierTest()
  {
    // Both need the knowledge attached. Without it, processing throws
    // MissingShapeKnowledgeException, as the last test shows.
    recognizer.attach(knowledge);
    beautifier.attach(knowledge);
  }

  /**
   * Draws straight lines, recognizes and beautifies them.
   */
  private void beautify(float[]... lines)
  {
    for (float[] line : lines)
      Ink.add(document, Ink.line(line[0], line[1], line[2], line[3], 0));
    // Recognition must come first: line() reads the ShapeLine primitive of each segment's selected
    // recognized candidate.
    recognizer.process(document);
    beautifier.process(document);
  }

  private ShapeLineData line(int segment)
  {
    return ((ShapeLine) ((ShapeRecognized) Ink.selected(document, segment)).getPrimitiveAt(0)).getData();
  }

  private static double length(ShapeLineData line)
  {
    return Math.hypot(line.getP2().getX() - line.getP1().getX(), line.getP2().getY() - line.getP1().getY());
  }

  @Test
  void aNearlyHorizontalLineTurnsHorizontal()
  {
    // The line runs from (0,0) to (100,5). It becomes level at y 2.5, the mean of 0 and 5, and
    // keeps its length of hypot(100, 5), about 100.125.
    beautify(new float[] { 0, 0, 100, 5 });
    ShapeLineData line = line(0);
    assertEquals(2.5f, line.getP1().getY(), 1e-4);
    assertEquals(2.5f, line.getP2().getY(), 1e-4);
    assertEquals(Math.hypot(100, 5), length(line), 1e-3);
  }

  @Test
  void linesOfNearlyEqualLengthTakeTheirMeanLength()
  {
    // The lengths are 100 and 95, so both become 97.5. The first line keeps its middle at x 50.
    beautify(new float[] { 0, 0, 100, 0 }, new float[] { 0, 200, 95, 200 });
    assertEquals(97.5, length(line(0)), 1e-3);
    assertEquals(97.5, length(line(1)), 1e-3);
    assertEquals(50f, (line(0).getP1().getX() + line(0).getP2().getX()) / 2, 1e-3);
  }

  @Test
  void nearlyTouchingEndsMeet()
  {
    // The end (100,0) and the start (103,2) both move to their midpoint (101.5,1).
    beautify(new float[] { 0, 0, 100, 0 }, new float[] { 103, 2, 103, 50 });
    assertEquals(new ShapePointData(101.5f, 1f), line(0).getP2());
    assertEquals(new ShapePointData(101.5f, 1f), line(1).getP1());
  }

  @Test
  void aRuleAtStrengthZeroLeavesTheLine()
  {
    beautifier.setAlignmentStrength(0f);
    beautify(new float[] { 0, 0, 100, 5 });
    assertEquals(new ShapeLineData(0, 0, 100, 5), line(0));
  }

  @Test
  void aFrozenSegmentIsLeftAsItWas()
  {
    Ink.add(document, Ink.line(0, 0, 100, 5, 0));
    recognizer.process(document);
    document.getSegmentAt(0).setFreezeBeautification(true);
    beautifier.process(document);
    assertEquals(new ShapeLineData(0, 0, 100, 5), line(0));
  }

  @Test
  void beautifyingWithoutKnowledgeFails()
  {
    assertThrows(MissingShapeKnowledgeException.class, () -> ShapeBeautifier.create(engine).process(document));
  }
}

/*
 * Checks the document's handling of ink. Strokes come back out the same whichever way they went
 * in, and grouping them into segments works both automatically and by hand. Segments can be
 * removed, inserted and frozen. Shape primitives keep their data, give points on their curve, give
 * tangent angles along the direction of travel, and can be added to a document as strokes.
 */
package com.evtatec.shape;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtatec.engine.Engine;
import com.evtatec.engine.IFloatStroke;
import com.evtatec.engine.InvalidOperationException;
import org.junit.jupiter.api.Test;

class ShapeDocumentTest
{
  private final Engine engine = Engine.create();
  private final ShapeDocument document = ShapeDocument.create(engine);

  /**
   * Views two arrays as a stroke. The point count comes from x alone, so y must be at least as
   * long as x.
   */
  private static IFloatStroke stroke(final float[] x, final float[] y)
  {
    return new IFloatStroke()
      {
        public int getPointCount()
        {
          return x.length;
        }

        public float getX(int index)
        {
          return x[index];
        }

        public float getY(int index)
        {
          return y[index];
        }
      };
  }

  @Test
  void strokesComeBackOutAsTheyWentIn()
  {
    float[] x = { 1, 2, 3 };
    float[] y = { 4, 5, 6 };
    document.addStroke(stroke(x, y));
    document.addStroke(x, y);
    // Here the arguments are each array with its start offset, then the count. x from index 1
    // gives 1, 2, 3, and y from index 2 gives 4, 5, 6.
    document.addStroke(new float[] { 0, 1, 2, 3 }, 1, new float[] { 9, 9, 4, 5, 6 }, 2, 3);
    // Here each array also has a stride. x from 0 in steps of 2 gives 1, 2, 3, and y from 2 in
    // steps of 3 gives 4, 5, 6, all with count 3.
    document.addStroke(new float[] { 1, 0, 2, 0, 3 }, 0, 2, new float[] { 0, 0, 4, 0, 0, 5, 0, 0, 6 }, 2, 3, 3);
    assertEquals(4, document.getStrokeCount());
    for (int i = 0; i < 4; ++i)
    {
      // getStrokeXYAt interleaves the coordinates as x0, y0, x1, y1, and so on.
      assertArrayEquals(new float[] { 1, 4, 2, 5, 3, 6 }, document.getStrokeXYAt(i));
      assertArrayEquals(x, document.getStrokeXAt(i));
      assertArrayEquals(y, document.getStrokeYAt(i));
      IFloatStroke out = document.getStrokeAt(i);
      assertEquals(3, out.getPointCount());
      assertEquals(3f, out.getX(2));
      assertEquals(6f, out.getY(2));
    }
    assertThrows(IndexOutOfBoundsException.class, () -> document.getStrokeXYAt(4));
    // A stroke with no points is refused.
    assertThrows(IllegalArgumentException.class, () -> document.addStroke(new float[0], new float[0]));
    // clear removes the strokes and the segments.
    document.clear();
    assertEquals(0, document.getStrokeCount());
    assertEquals(0, document.getSegmentCount());
  }

  @Test
  void coordinateResolutionRefusesNaNInfiniteAndNegativeValues()
  {
    // A resolution of 0 is accepted. NaN, infinity and negative values are refused.
    document.setCoordinateResolution(0f);
    document.setCoordinateResolution(4f);
    assertThrows(IllegalArgumentException.class, () -> document.setCoordinateResolution(Float.NaN));
    assertThrows(IllegalArgumentException.class, () -> document.setCoordinateResolution(Float.POSITIVE_INFINITY));
    assertThrows(IllegalArgumentException.class, () -> document.setCoordinateResolution(-1f));
  }

  @Test
  void strokesAreSegmented()
  {
    // With automatic segment creation on, this stroke forms segment 0 by itself. startSegment then
    // gathers the next two strokes into one segment.
    document.addStroke(new float[] { 0, 10 }, new float[] { 0, 0 });
    document.startSegment();
    // A second startSegment inside an open segment fails. An endSegment with none open fails with
    // UnmatchedShapeSegmentException.
    assertThrows(InvalidOperationException.class, () -> document.startSegment());
    document.addStroke(new float[] { 0, 10, 20 }, new float[] { 5, 5, 5 });
    document.addStroke(new float[] { 0, 10 }, new float[] { 9, 9 });
    document.endSegment();
    assertThrows(UnmatchedShapeSegmentException.class, () -> document.endSegment());
    assertEquals(2, document.getSegmentCount());

    ShapeSegment joined = document.getSegmentAt(1);
    // Each getSegmentAt call makes a new wrapper of the same native segment, so the test compares
    // references.
    assertEquals(joined.getNativeReference(), document.getSegmentAt(1).getNativeReference());
    assertEquals(2, joined.getInkRangeCount());
    // An ink range is a stroke index, then its first and last point indexes. Stroke 1 has three
    // points, so it covers points 0 to 2.
    assertEquals(new ShapeInkRange(1, 0, 2), joined.getInkRangeAt(0));
    assertEquals(new ShapeInkRange(2, 0, 1), joined.getInkRangeAt(1));
    assertThrows(IndexOutOfBoundsException.class, () -> joined.getInkRangeAt(2));

    // Removing a segment keeps its ink, so the stroke count stays at 3.
    document.removeSegmentAt(0);
    assertEquals(1, document.getSegmentCount());
    assertEquals(3, document.getStrokeCount());
    // With one segment left, index 1 is the end. Afterwards there are two segments, so index 2 is
    // out of bounds for reading and removing, and 3 for inserting.
    document.insertSegmentAt(joined, 1);
    assertEquals(joined.getNativeReference(), document.getSegmentAt(1).getNativeReference());
    assertThrows(IndexOutOfBoundsException.class, () -> document.insertSegmentAt(joined, 3));
    assertThrows(IndexOutOfBoundsException.class, () -> document.getSegmentAt(2));
    assertThrows(IndexOutOfBoundsException.class, () -> document.removeSegmentAt(2));

    // With automatic segment creation off, a new stroke adds ink (4 strokes) but no segment (still
    // 2).
    document.setDisableAutoSegmentCreation(true);
    document.addStroke(new float[] { 0, 10 }, new float[] { 20, 20 });
    assertEquals(4, document.getStrokeCount());
    assertEquals(2, document.getSegmentCount());
  }

  @Test
  void aSegmentOfAnotherDocumentIsInsertedWithItsInk()
  {
    ShapeDocument other = ShapeDocument.create(engine);
    other.addStroke(new float[] { 0, 10 }, new float[] { 0, 0 });
    other.addStroke(new float[] { 0, 10 }, new float[] { 5, 5 });
    // The segment comes from another document with no ink in this one. After insertion, its ink
    // range reads stroke 1, points 0 to 1, as it did in the other document.
    document.insertSegmentAt(other.getSegmentAt(1), 0);
    assertEquals(1, document.getSegmentCount());
    assertEquals(new ShapeInkRange(1, 0, 1), document.getSegmentAt(0).getInkRangeAt(0));
  }

  @Test
  void segmentFreezeFlagsAreSetAndReset()
  {
    // Both freeze flags default to false. Values set through one wrapper show through a fresh one,
    // so they are held natively.
    document.addStroke(new float[] { 0, 10 }, new float[] { 0, 0 });
    ShapeSegment segment = document.getSegmentAt(0);
    assertFalse(segment.getFreezeRecognition());
    assertFalse(segment.getFreezeBeautification());
    segment.setFreezeRecognition(true);
    segment.setFreezeBeautification(true);
    assertTrue(document.getSegmentAt(0).getFreezeRecognition());
    assertTrue(document.getSegmentAt(0).getFreezeBeautification());
    segment.resetFreezeRecognition();
    segment.resetFreezeBeautification();
    assertFalse(segment.getFreezeRecognition());
    assertFalse(segment.getFreezeBeautification());
  }

  @Test
  void primitivesKeepTheirData()
  {
    ShapeLineData lineData = new ShapeLineData(1, 2, 3, 4);
    ShapeLine line = ShapeLine.create(engine, lineData);
    assertEquals(lineData, line.getData());
    line.setData(new ShapeLineData(5, 6, 7, 8));
    assertEquals(new ShapeLineData(5, 6, 7, 8), line.getData());

    ShapeEllipticArcData arcData = new ShapeEllipticArcData(new ShapePointData(1, 2), 3, 4, 0.5f, 0.25f, 3f);
    ShapeEllipticArc arc = ShapeEllipticArc.create(engine, arcData);
    assertEquals(arcData, arc.getData());
    // The data object is changed and then passed to setData again, so that the arc takes the new
    // sweep angle.
    arcData.setSweepAngle(-1f);
    arc.setData(arcData);
    assertEquals(arcData, arc.getData());

    ShapeDecoratedLineData decoratedLineData = new ShapeDecoratedLineData(1, 2, 3, 4, DecorationType.ARROW_HEAD, DecorationType.NONE);
    ShapeDecoratedLine decoratedLine = ShapeDecoratedLine.create(engine, decoratedLineData);
    assertEquals(decoratedLineData, decoratedLine.getData());
    decoratedLineData.setP2Decoration(DecorationType.ARROW_HEAD);
    decoratedLine.setData(decoratedLineData);
    assertEquals(decoratedLineData, decoratedLine.getData());

    ShapeDecoratedEllipticArcData decoratedArcData = new ShapeDecoratedEllipticArcData(new ShapePointData(1, 2), 3, 4, 0.5f, 0.25f, 3f, DecorationType.NONE, DecorationType.ARROW_HEAD);
    ShapeDecoratedEllipticArc decoratedArc = ShapeDecoratedEllipticArc.create(engine, decoratedArcData);
    assertEquals(decoratedArcData, decoratedArc.getData());
    decoratedArcData.setFirstDecoration(DecorationType.ARROW_HEAD);
    decoratedArc.setData(decoratedArcData);
    assertEquals(decoratedArcData, decoratedArc.getData());
    // A primitive made directly from data has no ink ranges.
    assertEquals(0, decoratedArc.getInkRangeCount());
  }

  @Test
  void primitivePointsLieOnThem()
  {
    ShapeLine line = ShapeLine.create(engine, new ShapeLineData(1, 2, 3, 4));
    // A line gives just its two ends as points.
    assertArrayEquals(new float[] { 1, 2, 3, 4 }, line.getPointsXY());
    assertArrayEquals(new float[] { 1, 3 }, line.getPointsX());
    assertArrayEquals(new float[] { 2, 4 }, line.getPointsY());
    assertEquals(0, line.getInkRangeCount());

    // An ellipse of radii 20 (along x) and 10 about (100, 50), a half turn from angle 0.
    ShapeEllipticArc arc = ShapeEllipticArc.create(engine, new ShapeEllipticArcData(new ShapePointData(100, 50), 10, 20, 0, 0, (float) Math.PI));
    IFloatStroke points = arc.getPoints();
    // Half a turn gives 17 points. The first is the center plus 20 along x, (120, 50); the last is
    // the center minus 20, x 80.
    assertEquals(17, points.getPointCount());
    assertEquals(120f, points.getX(0), 1e-3);
    assertEquals(50f, points.getY(0), 1e-3);
    assertEquals(80f, points.getX(16), 1e-3);
    for (int i = 0; i < points.getPointCount(); ++i)
    {
      // Each point satisfies the ellipse equation u² + v² = 1. A positive sweep from angle 0 keeps
      // y at or above 50.
      float u = (points.getX(i) - 100) / 20;
      float v = (points.getY(i) - 50) / 10;
      assertEquals(1f, u * u + v * v, 1e-4);
      assertTrue(points.getY(i) >= 50 - 1e-3);
      assertEquals(points.getX(i), arc.getPointsX()[i]);
      assertEquals(points.getY(i), arc.getPointsY()[i]);
    }
  }

  @Test
  void tangentAnglesFollowTheDirectionOfTravel()
  {
    ShapeDecoratedLine line = ShapeDecoratedLine.create(engine, new ShapeDecoratedLineData(0, 0, 0, 5, DecorationType.NONE, DecorationType.ARROW_HEAD));
    // The line runs from (0,0) straight up to (0,5), so both ends head at π/2.
    assertEquals(Math.PI / 2, line.getP1TangentAngle(), 1e-6);
    assertEquals(Math.PI / 2, line.getP2TangentAngle(), 1e-6);

    // A circle arc from angle 0 to a quarter turn, counter-clockwise: up first, then left.
    ShapeDecoratedEllipticArc arc = ShapeDecoratedEllipticArc.create(engine, new ShapeDecoratedEllipticArcData(new ShapePointData(0, 0), 5, 5, 0, 0, (float) (Math.PI / 2), DecorationType.NONE, DecorationType.NONE));
    assertEquals(Math.PI / 2, arc.getFirstTangentAngle(), 1e-6);
    // Heading left is the angle π or -π, so only its absolute value is checked.
    assertEquals(Math.PI, Math.abs(arc.getLastTangentAngle()), 1e-6);
    // Clockwise, the same start heads down.
    arc.setData(new ShapeDecoratedEllipticArcData(new ShapePointData(0, 0), 5, 5, 0, 0, (float) (-Math.PI / 2), DecorationType.NONE, DecorationType.NONE));
    assertEquals(-Math.PI / 2, arc.getFirstTangentAngle(), 1e-6);
  }

  @Test
  void addPrimitiveAddsItsPointsAsAStroke()
  {
    ShapeEllipticArc arc = ShapeEllipticArc.create(engine, new ShapeEllipticArcData(new ShapePointData(0, 0), 5, 5, 0, 0, (float) Math.PI));
    // Each primitive's points become one stroke. With automatic segment creation on by default,
    // each stroke also gets its own segment.
    document.addPrimitive(ShapeLine.create(engine, new ShapeLineData(1, 2, 3, 4)));
    document.addPrimitive(arc);
    assertEquals(2, document.getStrokeCount());
    assertEquals(2, document.getSegmentCount());
    assertArrayEquals(new float[] { 1, 2, 3, 4 }, document.getStrokeXYAt(0));
    assertArrayEquals(arc.getPointsXY(), document.getStrokeXYAt(1));
  }
}

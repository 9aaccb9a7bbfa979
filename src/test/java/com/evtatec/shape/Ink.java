package com.evtatec.shape;

/**
 * Strokes that the tests draw: x coordinates then y coordinates.
 */
final class Ink
{
  static final String KNOWLEDGE = "stubs/shk-standard.res";

  /**
   * A line of 11 points, each pushed off it by wobble, alternately up and down.
   */
  static float[][] line(float x0, float y0, float x1, float y1, float wobble)
  {
    float[][] ink = new float[2][11];
    for (int i = 0; i <= 10; ++i)
    {
      // The 11 points sit at tenths of the way. From x 0 to 100 they are 0, 10, ..., 100.
      ink[0][i] = x0 + (x1 - x0) * i / 10;
      // Even points go up by wobble and odd points go down. With wobble 0.5 on y 0 that gives 0.5,
      // -0.5, 0.5, ...
      ink[1][i] = y0 + (y1 - y0) * i / 10 + (i % 2 == 0 ? wobble : -wobble);
    }
    // The ends are put back on the line so the stroke starts and stops exactly at (x0, y0) and
    // (x1, y1). Only the inner points wobble.
    ink[1][0] = y0;
    ink[1][10] = y1;
    return ink;
  }

  /**
   * A closed ellipse of 33 points, radius a along x and b along y.
   */
  static float[][] ellipse(float cx, float cy, float a, float b)
  {
    return ellipse(cx, cy, a, b, 0);
  }

  /**
   * A closed ellipse of 33 points, radius a along x and b along y, then turned by orientation.
   */
  static float[][] ellipse(float cx, float cy, float a, float b, double orientation)
  {
    float[][] ink = new float[2][33];
    // Steps of pi/16 over a full turn take 33 points. The last one lands back on the first,
    // closing the curve.
    for (int i = 0; i <= 32; ++i)
    {
      double x = a * Math.cos(i * Math.PI / 16);
      double y = b * Math.sin(i * Math.PI / 16);
      // Each point is rotated about the center by orientation radians, counter-clockwise for a
      // positive angle.
      ink[0][i] = (float) (cx + x * Math.cos(orientation) - y * Math.sin(orientation));
      ink[1][i] = (float) (cy + x * Math.sin(orientation) + y * Math.cos(orientation));
    }
    return ink;
  }

  /**
   * Back and forth across x0 ... x1, 8 times, climbing from y0 to y1.
   */
  static float[][] zigzag(float x0, float x1, float y0, float y1)
  {
    float[][] ink = new float[2][9];
    // The 9 points alternate between x0 and x1, making 8 crossings, while y climbs evenly.
    for (int i = 0; i <= 8; ++i)
    {
      ink[0][i] = i % 2 == 0 ? x0 : x1;
      ink[1][i] = y0 + (y1 - y0) * i / 8;
    }
    return ink;
  }

  static void add(ShapeDocument document, float[][] ink)
  {
    document.addStroke(ink[0], ink[1]);
  }

  static ShapeCandidate selected(ShapeDocument document, int segment)
  {
    ShapeSegment s = document.getSegmentAt(segment);
    // Fails if the segment has no selected candidate yet, as happens before processing when auto
    // commit is disabled.
    return s.getCandidateAt(s.getSelectedCandidateIndex());
  }

  private Ink()
  {
  }
}

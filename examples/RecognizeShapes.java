/*
 * Builds one engine with shape knowledge loaded from the path in the first argument, attaches that
 * knowledge to a recognizer and a beautifier, and adds five synthetic strokes to a document. The
 * recognizer runs first and the beautifier second on the same document, so the second printout
 * shows the beautified form of what was recognized; print reports each segment's selected
 * candidate and its first primitive.
 */
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.shape.ShapeBeautifier;
import com.evtatec.shape.ShapeCandidate;
import com.evtatec.shape.ShapeDocument;
import com.evtatec.shape.ShapeEllipticArc;
import com.evtatec.shape.ShapeKnowledge;
import com.evtatec.shape.ShapeLine;
import com.evtatec.shape.ShapePrimitive;
import com.evtatec.shape.ShapeRecognized;
import com.evtatec.shape.ShapeRecognizer;
import com.evtatec.shape.ShapeSegment;

/**
 * Recognizes a few hand-drawn strokes (a line, a circle, an ellipse, two nearly touching lines),
 * prints what each segment was recognized as, then beautifies them and prints the primitives again.
 *
 * Usage: java -cp target/classes examples/RecognizeShapes.java stubs/shk-standard.res
 */
public class RecognizeShapes
{
  public static void main(String[] args)
  {
    Engine engine = Engine.create();
    // The loaded object's class follows its registered native type, so the cast fails with
    // ClassCastException if the file holds something other than shape knowledge.
    ShapeKnowledge knowledge = (ShapeKnowledge) EngineObject.load(engine, args[0]);
    ShapeRecognizer recognizer = ShapeRecognizer.create(engine);
    ShapeBeautifier beautifier = ShapeBeautifier.create(engine);
    recognizer.attach(knowledge);
    beautifier.attach(knowledge);

    ShapeDocument document = ShapeDocument.create(engine);
    // Rises 6 units over 100, so this is a near-horizontal line.
    addLine(document, 0, 0, 100, 6);
    addEllipse(document, 250, 50, 40, 40);
    addEllipse(document, 420, 50, 70, 30);
    // This stroke ends at (100, 150) and the next starts at (103, 153), 3 units apart on each
    // axis.
    addLine(document, 0, 150, 100, 150);
    addLine(document, 103, 153, 103, 250);

    recognizer.process(document);
    System.out.println("Recognized:");
    print(document);

    beautifier.process(document);
    System.out.println("Beautified:");
    print(document);
  }

  private static void print(ShapeDocument document)
  {
    for (int i = 0; i < document.getSegmentCount(); ++i)
    {
      ShapeSegment segment = document.getSegmentAt(i);
      ShapeCandidate candidate = segment.getCandidateAt(segment.getSelectedCandidateIndex());
      if (candidate instanceof ShapeRecognized)
      {
        ShapeRecognized recognized = (ShapeRecognized) candidate;
        // Only the first primitive of the recognized shape is printed; any primitive that is not a
        // ShapeLine is cast to ShapeEllipticArc.
        ShapePrimitive primitive = recognized.getPrimitiveAt(0);
        Object data = primitive instanceof ShapeLine ? ((ShapeLine) primitive).getData() : ((ShapeEllipticArc) primitive).getData();
        System.out.printf("  segment %d: %s (resemblance %.2f) %s%n", i, recognized.getModel().getLabel(), recognized.getResemblanceScore(), data);
      }
      else
        System.out.printf("  segment %d: %s%n", i, candidate.getClass().getSimpleName());
    }
  }

  /**
   * A slightly wavy stroke from (x0, y0) to (x1, y1).
   */
  private static void addLine(ShapeDocument document, float x0, float y0, float x1, float y1)
  {
    float[] x = new float[11];
    float[] y = new float[11];
    for (int i = 0; i <= 10; ++i)
    {
      x[i] = x0 + (x1 - x0) * i / 10;
      // The wobble is skipped at i = 0 and i = 10, so both ends are exact; for addLine(0, 0, 100,
      // 6) at i = 5, x = 50 and y = 3 + sin(5) * 0.5, about 2.52.
      y[i] = y0 + (y1 - y0) * i / 10 + (i % 10 == 0 ? 0 : (float) Math.sin(i) * 0.5f);
    }
    document.addStroke(x, y);
  }

  /**
   * A closed stroke around (cx, cy), a along x and b along y.
   */
  private static void addEllipse(ShapeDocument document, float cx, float cy, float a, float b)
  {
    float[] x = new float[33];
    float[] y = new float[33];
    for (int i = 0; i <= 32; ++i)
    {
      // Steps of pi/16 over 33 points put point 32 at 2*pi, back on point 0 up to rounding, which
      // closes the stroke.
      x[i] = (float) (cx + a * Math.cos(i * Math.PI / 16));
      y[i] = (float) (cy + b * Math.sin(i * Math.PI / 16));
    }
    document.addStroke(x, y);
  }
}

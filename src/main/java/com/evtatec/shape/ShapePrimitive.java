/*
 * Serves as the base for native shape primitives. It returns point coordinates as separate X and Y
 * arrays, as one interleaved array, or as an IFloatStroke view, along with the ink ranges the
 * primitive covers. The static initializer calls ServiceInitializer.initialize when the class is
 * initialized, and that happens before any subclass such as ShapeLine is first used.
 */
package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IFloatStroke;
import com.evtatec.internal.shape.IShapePrimitiveInvoker;
import com.evtatec.internal.shape.ServiceInitializer;
import com.evtatec.internal.shape.voShapeInkRange;

public abstract class ShapePrimitive extends EngineObject
{
  public final IFloatStroke getPoints() throws IllegalStateException
  {
    // The interleaved array x0,y0,x1,y1,... is fetched once and captured, so the stroke is a
    // snapshot. For {1,2,3,4}, getPointCount is 2 and getX(1) is 3, and an odd trailing value is
    // dropped by the integer division.
    final float xy[] = this.getPointsXY();
    return new IFloatStroke()
    {
      public final int getPointCount()
      {
        return xy.length / 2;
      }
      public final float getX(int index)
      {
        return xy[2 * index + 0];
      }
      public final float getY(int index)
      {
        return xy[2 * index + 1];
      }
    };
  }

  public final float[] getPointsX() throws IllegalStateException
  {
    return iShapePrimitiveInvoker.getPointsX(this);
  }

  public final float[] getPointsY() throws IllegalStateException
  {
    return iShapePrimitiveInvoker.getPointsY(this);
  }

  public final float[] getPointsXY() throws IllegalStateException
  {
    return iShapePrimitiveInvoker.getPointsXY(this);
  }

  public final int getInkRangeCount() throws IllegalStateException
  {
    return iShapePrimitiveInvoker.getInkRangeCount(this);
  }

  public final ShapeInkRange getInkRangeAt(int index) throws IllegalStateException, IndexOutOfBoundsException
  {
    // Copies the native struct's stroke, first point and last point into a new ShapeInkRange on
    // each call.
    voShapeInkRange inkRange = iShapePrimitiveInvoker.getInkRangeAt(this, index);
    return new ShapeInkRange(
      inkRange.stroke.get(),
      inkRange.firstPoint.get(),
      inkRange.lastPoint.get());
  }

  private static final IShapePrimitiveInvoker iShapePrimitiveInvoker = new IShapePrimitiveInvoker();

  ShapePrimitive(Engine parent, long nativeReference) throws NullPointerException, IllegalArgumentException
  {
    super(parent, nativeReference);
  }

  static
  {
    ServiceInitializer.initialize();
  }
}

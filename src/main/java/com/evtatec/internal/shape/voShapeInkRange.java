package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;

/**
 * Ink range: a stroke index plus first and last point positions. The point positions are Float32,
 * so they can fall between sampled points.
 */
public final class voShapeInkRange extends Structure {
    public final Int32 stroke;
    public final Float32 firstPoint;
    public final Float32 lastPoint;
    /**
     * Cached Class for newArray, loaded lazily on first use.
     */
    static Class voShapeInkRangeClass;
    
    public voShapeInkRange() {
        super();
        this.stroke = new Int32(this);
        this.firstPoint = new Float32(this);
        this.lastPoint = new Float32(this);
    }
    
    /**
     * Builds an array of structures through Structure.newArray, using the cached Class. A failed
     * load surfaces as NoClassDefFoundError.
     */
    public static final voShapeInkRange[] newArray(final int arraySize) {
        return (voShapeInkRange[]) Structure.newArray(voShapeInkRange.voShapeInkRangeClass = ((voShapeInkRange.voShapeInkRangeClass == null) ? loadClass("com.evtatec.internal.shape.voShapeInkRange") : voShapeInkRange.voShapeInkRangeClass), arraySize);
    }
    
    /**
     * Converts ClassNotFoundException into an unchecked error so it can be used inside an
     * expression.
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}

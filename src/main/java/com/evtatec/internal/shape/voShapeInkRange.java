/*
 * Ink range record holding an Int32 stroke and Float32 first and last point members, with a helper
 * that builds arrays of these records.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;

public final class voShapeInkRange extends Structure {
    public final Int32 stroke;
    public final Float32 firstPoint;
    public final Float32 lastPoint;
    
    public voShapeInkRange() {
        super();
        this.stroke = new Int32(this);
        this.firstPoint = new Float32(this);
        this.lastPoint = new Float32(this);
    }
    
    /**
     * Builds an array of structures through Structure.newArray.
     */
    public static final voShapeInkRange[] newArray(final int arraySize) {
        // The cast works only if Structure.newArray returns an array whose runtime type is
        // voShapeInkRange[]; a plain Object[] would throw ClassCastException.
        return (voShapeInkRange[]) Structure.newArray(voShapeInkRange.class, arraySize);
    }
}

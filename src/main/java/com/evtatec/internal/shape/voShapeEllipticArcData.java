/*
 * Elliptic arc record: a nested center point followed by five Float32 members for the two radii,
 * the orientation, the start angle and the sweep angle.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;

public final class voShapeEllipticArcData extends Structure {
    public final voShapePointData center;
    public final Float32 minRadius;
    public final Float32 maxRadius;
    public final Float32 orientation;
    public final Float32 startAngle;
    public final Float32 sweepAngle;
    
    public voShapeEllipticArcData() {
        super();
        // The nested point goes through inner(...), and the result is cast back to
        // voShapePointData; that cast throws ClassCastException if inner returns an object of
        // another type.
        this.center = (voShapePointData)this.inner(new voShapePointData());
        this.minRadius = new Float32(this);
        this.maxRadius = new Float32(this);
        this.orientation = new Float32(this);
        this.startAngle = new Float32(this);
        this.sweepAngle = new Float32(this);
    }
}

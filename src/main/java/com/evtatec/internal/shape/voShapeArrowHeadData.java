/*
 * Arrow head record: a nested point for its position, then a Float32 angle, both built against
 * this structure in that order.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;

public final class voShapeArrowHeadData extends Structure {
    public final voShapePointData position;
    public final Float32 angle;
    
    public voShapeArrowHeadData() {
        super();
        this.position = (voShapePointData)this.inner(new voShapePointData());
        this.angle = new Float32(this);
    }
}

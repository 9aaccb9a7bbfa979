/*
 * Line record made of two nested points, p1 then p2, each built through inner(...) against this
 * structure.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;

public final class voShapeLineData extends Structure {
    public final voShapePointData p1;
    public final voShapePointData p2;
    
    public voShapeLineData() {
        super();
        this.p1 = (voShapePointData)this.inner(new voShapePointData());
        this.p2 = (voShapePointData)this.inner(new voShapePointData());
    }
}

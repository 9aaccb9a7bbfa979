/*
 * Point record of two Float32 members, x then y; the line, arc and arrow head records nest it.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;

public final class voShapePointData extends Structure {
    public final Float32 x;
    public final Float32 y;
    
    public voShapePointData() {
        super();
        this.x = new Float32(this);
        this.y = new Float32(this);
    }
}

/*
 * Line record nested first, followed by Int32 decoration values for its p1 and p2 ends, all built
 * against this structure in the order shown.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;

public final class voShapeDecoratedLineData extends Structure {
    public final voShapeLineData line;
    public final Int32 p1Decoration;
    public final Int32 p2Decoration;
    
    public voShapeDecoratedLineData() {
        super();
        this.line = (voShapeLineData)this.inner(new voShapeLineData());
        this.p1Decoration = new Int32(this);
        this.p2Decoration = new Int32(this);
    }
}

/*
 * Elliptic arc record nested as the first member, followed by two Int32 values for its first and
 * last decoration, each built against this structure in that order.
 */
package com.evtatec.internal.shape;

import com.evtatec.internal.engine.Structure;

public final class voShapeDecoratedEllipticArcData extends Structure {
    public final voShapeEllipticArcData arc;
    public final Int32 firstDecoration;
    public final Int32 lastDecoration;
    
    public voShapeDecoratedEllipticArcData() {
        super();
        this.arc = (voShapeEllipticArcData)this.inner(new voShapeEllipticArcData());
        this.firstDecoration = new Int32(this);
        this.lastDecoration = new Int32(this);
    }
}

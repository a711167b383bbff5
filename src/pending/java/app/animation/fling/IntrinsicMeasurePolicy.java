/*
 * Abstract implementation of y_2 whose r, s, t and y each return the matching call on the
 * measurable with the same size: b0, g0, C0 and r. The methods are final, so subclasses cannot
 * change this forwarding.
 */
package app.animation.fling;

import A1.n_2;
import A1.o_2;
import A1.y_2;

public abstract class IntrinsicMeasurePolicy implements y_2 {
    @Override
    public final int r(o_2 scope, n_2 measurable, int size) {
        return measurable.b0(size);
    }

    @Override
    public final int s(o_2 scope, n_2 measurable, int size) {
        return measurable.g0(size);
    }

    @Override
    public final int t(o_2 scope, n_2 measurable, int size) {
        return measurable.C0(size);
    }

    @Override
    public final int y(o_2 scope, n_2 measurable, int size) {
        return measurable.r(size);
    }
}

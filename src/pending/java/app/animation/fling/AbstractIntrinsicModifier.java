/*
 * Abstract base that extends e_2.c_2 and implements B_2. Each of r, s, t and y calls one method on
 * the given measurable with the same size and returns its result unchanged; scope is not used. The
 * mapping is r to b0, s to g0, t to C0 and y to r.
 */
package app.animation.fling;

import A1.n_2;
import A1.o_2;

import C1.B_2;

import androidx.compose.ui.e_2;

public abstract class AbstractIntrinsicModifier extends e_2.c_2 implements B_2 {
    @Override
    public int r(o_2 scope, n_2 measurable, int size) {
        return measurable.b0(size);
    }

    @Override
    public int s(o_2 scope, n_2 measurable, int size) {
        return measurable.g0(size);
    }

    @Override
    public int t(o_2 scope, n_2 measurable, int size) {
        return measurable.C0(size);
    }

    @Override
    public int y(o_2 scope, n_2 measurable, int size) {
        return measurable.r(size);
    }
}

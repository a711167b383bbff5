/*
 * Implements AnimationSpecHolder by returning the u0_2 given at construction. It also creates an
 * r0_2 once in the constructor and exposes it through getState.
 */
package app.animation.fling;

import Q0.h1_2;
import Q0.r0_2;

import j0.u0_2;

public final class AnimationSpecState implements AnimationSpecHolder {
    private u0_2 spec;

    private final r0_2 state;

    public AnimationSpecState(u0_2 spec) {
        this.spec = spec;
        this.state = h1_2.i(X1.r_2.b(X1.r_2.b.a()), null, 2, null);
    }

    @Override
    public u0_2 getSpec() {
        return this.spec;
    }

    public final r0_2 getState() {
        return this.state;
    }
}

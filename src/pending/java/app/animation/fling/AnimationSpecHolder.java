/*
 * Contract exposing a single u0_2 through getSpec.
 */
package app.animation.fling;

import j0.u0_2;

public interface AnimationSpecHolder {
    u0_2 getSpec();
}

/*
 * Contract that reports whether it is enabled and creates an N_2 from two long values named from
 * and to.
 */
package app.animation.fling;

import j0.N_2;

public interface AnimationSpecFactory {
    boolean isEnabled();

    N_2 createSpec(long from, long to);
}

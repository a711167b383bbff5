/*
 * Animates a packed color value and returns the resulting state. Defaulted arguments are filled
 * from a bit mask. A converter is kept in the composer's remembered slot and rebuilt only when the
 * color key changes. The converter, spec, label and listener are then passed to c_2.e.
 */
package app.animation.fling;

import Q0.m_2;
import Q0.p_2;
import Q0.s1_2;

import app.animation.fling.h_2;

import j0.c_2;
import j0.i_2;
import j0.j_2;
import j0.n0_2;
import j0.y0_2;

import k1.v0_2;

import kotlin.jvm.functions.Function1;

public abstract class ColorAnimationKt {
    /**
     * Shared default spec, created once when the class loads and used whenever bit 2 of defaults
     * is set.
     */
    private static final n0_2 defaultSpec = j_2.j(0.0f, 0.0f, null, 7, null);

    public static final s1_2 animateColorAsState(long color, i_2 animationSpec, String label, Function1 finishedListener, m_2 composer, int changed, int defaults) {
        String resolvedLabel;
        Function1 resolvedListener;
        // Bit 2 selects the default spec, bit 4 the label "ColorAnimation" and bit 8 a null
        // listener. For example, defaults 6 replaces the spec and label but keeps the caller's
        // listener.
        if ((defaults & 2) != 0) {
            animationSpec = defaultSpec;
        }
        if ((defaults & 4) != 0) {
            resolvedLabel = "ColorAnimation";
        } else {
            resolvedLabel = label;
        }
        if ((defaults & 8) != 0) {
            resolvedListener = null;
        } else {
            resolvedListener = finishedListener;
        }
        if (p_2.H()) {
            p_2.Q(-451899108, changed, -1, "androidx.compose.animation.animateColorAsState (SingleValueAnimation.kt:61)");
        }
        boolean colorChanged = composer.U(v0_2.u(color));
        Object remembered = composer.f();
        // m_2.a.a() marks an empty remembered slot, so the converter is built on first use as well
        // as on a change.
        if (colorChanged || remembered == m_2.a.a()) {
            remembered = (y0_2) h_2.a(v0_2.b).invoke(v0_2.u(color));
            composer.M(remembered);
        }
        y0_2 typeConverter = (y0_2) remembered;
        // Bits under mask 14 of changed pass unchanged, and copies shifted left by 3 and by 6 are
        // masked into higher positions. For example, changed 16 yields 128.
        s1_2 state = c_2.e(v0_2.l(color), typeConverter, animationSpec, null, resolvedLabel, resolvedListener, composer, (changed & 14) | ((changed << 3) & 896) | ((changed << 6) & 57344) | ((changed << 6) & 458752), 8);
        if (p_2.H()) {
            p_2.P();
        }
        return state;
    }
}

package app.animation.fling;

import X1.d_2;

import android.view.ViewConfiguration;

import androidx.compose.ui.platform.i0_2;

import Q0.m_2;
import Q0.p_2;

import j0.B_2;
import j0.z_2;

public abstract class SplineBasedDecayKt {

    /**
     * Read once, at class load, and shared by every decay built from this class.
     */
    private static final float scrollFriction = ViewConfiguration.getScrollFriction();

    public static final float getScrollFriction() {
        return scrollFriction;
    }

    public static final z_2 rememberSplineBasedDecay(m_2 composer, int changed) {
        if (p_2.H()) {
            p_2.Q(904445851, changed, -1, "androidx.compose.animation.rememberSplineBasedDecay (SplineBasedFloatDecayAnimationSpec.android.kt:40)");
        }
        d_2 density = (d_2) composer.G(i0_2.e());
        boolean densityChanged = composer.g(density.getDensity());
        Object remembered = composer.f();
        // Rebuilt only when density changes or nothing is remembered yet, so recompositions reuse
        // a single decay.
        if (densityChanged || remembered == m_2.a.a()) {
            remembered = B_2.b(new SplineBasedFloatDecay(density));
            composer.M(remembered);
        }
        z_2 decay = (z_2) remembered;
        if (p_2.H()) {
            p_2.P();
        }
        return decay;
    }
}

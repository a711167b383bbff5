/*
 * Provides the scroll friction, read once from ViewConfiguration when the class loads, and a
 * composable-style function. That function builds a spline-based DecayAnimationSpec for the
 * current LocalDensity and keeps it in the composer's remembered slot. It rebuilds the spec only
 * when the density value changes or nothing has been remembered yet.
 */
package app.animation.fling;

import androidx.compose.ui.unit.Density;

import android.view.ViewConfiguration;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpecKt;

public abstract class SplineBasedDecayKt {

    /**
     * Read once when the class initialises; every SplineBasedFloatDecay uses this same value.
     */
    private static final float scrollFriction = ViewConfiguration.getScrollFriction();

    public static final float getScrollFriction() {
        return scrollFriction;
    }

    /**
     * changed is used only for the trace event.
     */
    public static final DecayAnimationSpec rememberSplineBasedDecay(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(904445851, changed, -1, "androidx.compose.animation.rememberSplineBasedDecay (SplineBasedFloatDecayAnimationSpec.android.kt:40)");
        }
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        // Keyed on the density float alone, so a change to another Density property does not
        // rebuild the remembered spec.
        boolean densityChanged = composer.changed(density.getDensity());
        Object remembered = composer.rememberedValue();
        // Composer.Companion.getEmpty() marks a slot with nothing remembered, as on first
        // composition.
        if (densityChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = DecayAnimationSpecKt.generateDecayAnimationSpec(new SplineBasedFloatDecay(density));
            composer.updateRememberedValue(remembered);
        }
        DecayAnimationSpec decay = (DecayAnimationSpec) remembered;
        // Closes the trace opened above, under the same check, so starts and ends stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return decay;
    }
}

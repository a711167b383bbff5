/*
 * Builds the two sampled lookup tables behind the fling spline and creates a decay animation spec
 * from a SplineBasedFloatDecay for a given density. computeSplineTables fills each table with
 * samples + 1 values. For each evenly spaced alpha it bisects for the parameter at which one cubic
 * curve equals alpha within 1e-5, then stores a second cubic evaluated at that parameter.
 * fillSplineTables is the public way in to that routine.
 */
package app.animation.fling;

import androidx.compose.ui.unit.Density;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpecKt;

public abstract class CubicBezierEasingKt {
    // Bisection search for the spline position and time at each sample point
    private static final void computeSplineTables(float[] spline, float[] splineTime, int samples) {
        // Declared outside the sample loop and never reset, so the search for each larger alpha
        // starts from the lower bound found for the previous sample rather than from 0.
        float positionMin = 0.0f;
        float timeMin = 0.0f;
        for (int index = 0; index < samples; index++) {
            // Evenly spaced targets; with samples 100, index 25 gives alpha 0.25. The loop stops
            // at (samples - 1) / samples, and the last slot is set after the loop.
            float alpha = (float) index / samples;
            // The upper bound is reset to 1 for every sample, unlike the lower bound.
            float positionMax = 1.0f;
            float x;
            float coefficient;
            float tx;
            float cubic;
            while (true) {
                x = ((positionMax - positionMin) / 2.0f) + positionMin;
                coefficient = 1.0f - x;
                tx = 3.0f * x * coefficient;
                cubic = x * x * x;
                float value = tx * ((coefficient * 0.175f) + (0.35000002f * x)) + cubic;
                // The loop exits only when the curve is within 1e-5 of alpha; there is no cap on
                // iterations.
                if (Math.abs(value - alpha) < 1.0E-5d) {
                    break;
                } else if (value > alpha) {
                    positionMax = x;
                } else {
                    positionMin = x;
                }
            }
            // The position table stores the curve mixed with 0.5 and x at the parameter found for
            // the 0.175/0.35 curve.
            spline[index] = cubic + (tx * ((coefficient * 0.5f) + x));
            float timeMax = 1.0f;
            float y;
            float yCoefficient;
            float ty;
            float yCubic;
            // The time search swaps the two curves: it bisects the 0.5/y curve and stores the
            // 0.175/0.35 curve at the result.
            while (true) {
                y = ((timeMax - timeMin) / 2.0f) + timeMin;
                yCoefficient = 1.0f - y;
                ty = 3.0f * y * yCoefficient;
                yCubic = y * y * y;
                float value = ty * ((yCoefficient * 0.5f) + y) + yCubic;
                if (Math.abs(value - alpha) < 1.0E-5d) {
                    break;
                } else if (value > alpha) {
                    timeMax = y;
                } else {
                    timeMin = y;
                }
            }
            splineTime[index] = yCubic + (ty * ((yCoefficient * 0.175f) + (0.35000002f * y)));
        }
        // Both arrays must hold samples + 1 entries, because the final slot, for alpha 1, is
        // pinned to 1 here.
        splineTime[samples] = 1.0f;
        spline[samples] = 1.0f;
    }

    public static final void fillSplineTables(float[] spline, float[] splineTime, int samples) {
        computeSplineTables(spline, splineTime, samples);
    }

    /**
     * Builds a new spec on every call; rememberSplineBasedDecay is the variant that caches one per
     * density.
     */
    public static final DecayAnimationSpec splineBasedDecay(Density density) {
        return DecayAnimationSpecKt.generateDecayAnimationSpec(new SplineBasedFloatDecay(density));
    }
}

// Stand-in for the additive_animations library (at.wirecube:additive_animations), which the registry does not serve.
// A working animator over android.animation.ValueAnimator: only the members the scan-and-go SDK calls.
package at.wirecube.additiveanimations.helper.evaluators;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

/** Evaluates ARGB colours held as floats (the colour's int value as a float). */
public class ColorEvaluator implements TypeEvaluator<Float> {
    private final ArgbEvaluator argb = new ArgbEvaluator();

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        return (float) (Integer) argb.evaluate(fraction, startValue.intValue(), endValue.intValue());
    }
}

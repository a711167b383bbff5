/*
 * Adapts FlingCalculator to FloatDecayAnimationSpec. Target, duration, value and velocity all come
 * from one calculator built with the shared scroll friction and the given density. The methods
 * convert between the nanoseconds the interface uses and the milliseconds the calculator works in.
 */
package app.animation.fling;

import androidx.compose.ui.unit.Density;

import androidx.compose.animation.core.FloatDecayAnimationSpec;

public final class SplineBasedFloatDecay implements FloatDecayAnimationSpec {
    private final FlingCalculator flingCalculator;

    public SplineBasedFloatDecay(Density density) {
        this.flingCalculator = new FlingCalculator(SplineBasedDecayKt.getScrollFriction(), density);
    }

    private final float computeDistance(float velocity) {
        // A velocity of 0 has signum 0, so the distance and the target offset are zero.
        return this.flingCalculator.getDistance(velocity) * Math.signum(velocity);
    }

    @Override
    public float getAbsVelocityThreshold() {
        return 0.0f;
    }

    @Override
    public float getVelocityFromNanos(long playTimeNanos, float initialValue, float initialVelocity) {
        long nanosPerMilli = 1000000;
        // Integer division truncates to whole milliseconds, so 16,999,999 ns reads as 16 ms. A
        // fresh FlingInfo is built on every call.
        return this.flingCalculator.getFlingInfo(initialVelocity).getVelocityAt(playTimeNanos / nanosPerMilli);
    }

    @Override
    public long getDurationNanos(float initialValue, float initialVelocity) {
        // Milliseconds to nanoseconds; 1000 ms becomes 1,000,000,000 ns.
        return this.flingCalculator.getDurationMillis(initialVelocity) * 1000000;
    }

    @Override
    public float getTargetValue(float initialValue, float initialVelocity) {
        return initialValue + computeDistance(initialVelocity);
    }

    @Override
    public float getValueFromNanos(long playTimeNanos, float initialValue, float initialVelocity) {
        long nanosPerMilli = 1000000;
        // The fling offset is added to initialValue, using the same millisecond truncation as the
        // velocity query.
        return initialValue + this.flingCalculator.getFlingInfo(initialVelocity).getValueAt(playTimeNanos / nanosPerMilli);
    }
}

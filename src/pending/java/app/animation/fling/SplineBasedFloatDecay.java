package app.animation.fling;

import X1.d_2;

import j0.P_2;

/**
 * Decay driven by FlingCalculator; play times arrive in nanoseconds and become milliseconds by
 * integer division.
 */
public final class SplineBasedFloatDecay implements P_2 {
    private final FlingCalculator flingCalculator;

    public SplineBasedFloatDecay(d_2 density) {
        this.flingCalculator = new FlingCalculator(SplineBasedDecayKt.getScrollFriction(), density);
    }

    private final float computeDistance(float velocity) {
        return this.flingCalculator.getDistance(velocity) * Math.signum(velocity);
    }

    @Override
    public float a() {
        return 0.0f;
    }

    @Override
    public float b(long playTimeNanos, float initialValue, float initialVelocity) {
        long nanosPerMilli = 1000000;
        return this.flingCalculator.getFlingInfo(initialVelocity).getVelocityAt(playTimeNanos / nanosPerMilli);
    }

    @Override
    public long c(float initialValue, float initialVelocity) {
        // Converts milliseconds back to nanoseconds; for example, 250 ms becomes 250,000,000 ns.
        return this.flingCalculator.getDurationMillis(initialVelocity) * 1000000;
    }

    @Override
    public float d(float initialValue, float initialVelocity) {
        // Target equals initialValue plus the signed distance; initialValue has no effect on the
        // distance.
        return initialValue + computeDistance(initialVelocity);
    }

    @Override
    public float e(long playTimeNanos, float initialValue, float initialVelocity) {
        long nanosPerMilli = 1000000;
        return initialValue + this.flingCalculator.getFlingInfo(initialVelocity).getValueAt(playTimeNanos / nanosPerMilli);
    }
}

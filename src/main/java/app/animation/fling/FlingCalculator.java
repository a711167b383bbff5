/*
 * Turns an initial fling velocity into a travel distance, a duration in milliseconds, and a
 * FlingInfo that samples position and velocity over time. Each result starts from the natural log
 * returned by FlingSplineLookup.logDistanceRatio. That log uses friction times a density-based
 * deceleration coefficient, computed once in the constructor. The result then raises e to
 * exponents built from FlingDeceleration.getDecelerationRate(). FlingInfo maps elapsed
 * milliseconds to a fraction of the duration and reads the spline coefficients for that fraction
 * from FlingSplineLookup.
 */
package app.animation.fling;

import androidx.compose.ui.unit.Density;

public final class FlingCalculator {
    /**
     * Fixed when the calculator is built, so a change of density needs a new FlingCalculator.
     */
    private final float decelerationCoefficient;
    private final Density density;
    private final float friction;

    /**
     * Immutable result of one fling. The stored distance is scaled by the sign of initialVelocity
     * when it is read.
     */
    public static final class FlingInfo {
        private final float distance;
        private final long duration;
        private final float initialVelocity;

        public FlingInfo(float initialVelocity, float distance, long duration) {
            this.initialVelocity = initialVelocity;
            this.distance = distance;
            this.duration = duration;
        }

        public final float getValueAt(long playTimeMillis) {
            // The fraction is playTime / duration, and getFlingResult clamps it to [0, 1]. A zero
            // duration uses fraction 1, so the full signed distance is returned. Example: distance
            // 200, velocity -1500, duration 400, play time 100 gives fraction 0.25, so the result
            // is -200 times the interpolated coefficient.
            return this.distance * Math.signum(this.initialVelocity) * FlingSplineLookup.INSTANCE.getFlingResult(this.duration > 0 ? (float) playTimeMillis / this.duration : 1.0f).getDistanceCoefficient();
        }

        public final float getVelocityAt(long playTimeMillis) {
            // The velocity coefficient is a slope per unit of time fraction. Multiplying by the
            // signed distance, dividing by the duration in milliseconds and multiplying by 1000
            // gives distance per second.
            return (FlingSplineLookup.INSTANCE.getFlingResult(this.duration > 0 ? (float) playTimeMillis / this.duration : 1.0f).getVelocityCoefficient() * Math.signum(this.initialVelocity) * this.distance) / this.duration * 1000.0f;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FlingInfo)) {
                return false;
            }
            FlingInfo flingInfo = (FlingInfo) obj;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            if (Float.compare(this.initialVelocity, flingInfo.initialVelocity) != 0) {
                return false;
            }
            if (Float.compare(this.distance, flingInfo.distance) != 0) {
                return false;
            }
            return this.duration == flingInfo.duration;
        }

        public int hashCode() {
            return (((Float.hashCode(this.initialVelocity) * 31) + Float.hashCode(this.distance)) * 31) + Long.hashCode(this.duration);
        }

        public String toString() {
            return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ")";
        }
    }

    public FlingCalculator(float friction, Density density) {
        this.friction = friction;
        this.density = density;
        this.decelerationCoefficient = computeDecelerationCoefficient(density);
    }

    private final float computeDecelerationCoefficient(Density density) {
        // The constant 0.84f and the screen density are handed unchanged to
        // FlingDeceleration.computeDeceleration.
        return FlingDeceleration.computeDeceleration(0.84f, density.getDensity());
    }

    private final double splineDeceleration(float velocity) {
        // Despite the name, this returns a natural log of a velocity-to-deceleration ratio, not a
        // deceleration.
        return FlingSplineLookup.INSTANCE.logDistanceRatio(velocity, this.friction * this.decelerationCoefficient);
    }

    public final float getDistance(float velocity) {
        double logRatio = splineDeceleration(velocity);
        double decelerationRate = FlingDeceleration.getDecelerationRate();
        // distance = friction * coefficient * exp(rate / (rate - 1) * logRatio), where logRatio is
        // the log from splineDeceleration.
        return (float) ((this.friction * this.decelerationCoefficient) * Math.exp((decelerationRate / (decelerationRate - 1.0d)) * logRatio));
    }

    public final long getDurationMillis(float velocity) {
        // Duration in seconds is exp(log / (rate - 1)), with the log from splineDeceleration; times
        // 1000 gives milliseconds, truncated to long.
        return (long) (Math.exp(splineDeceleration(velocity) / (FlingDeceleration.getDecelerationRate() - 1.0d)) * 1000.0d);
    }

    public final FlingInfo getFlingInfo(float velocity) {
        double logRatio = splineDeceleration(velocity);
        double decelerationRate = FlingDeceleration.getDecelerationRate();
        // Repeats the formulas of getDistance and getDurationMillis with a single log computation,
        // so all three must change together. Example: velocity 1000 with friction * coefficient =
        // 350 gives log(1000 * 0.35 / 350) = 0, so distance is 350 and duration is 1000 ms.
        return new FlingInfo(velocity, (float) ((this.friction * this.decelerationCoefficient) * Math.exp((decelerationRate / (decelerationRate - 1.0d)) * logRatio)), (long) (Math.exp(logRatio / (decelerationRate - 1.0d)) * 1000.0d));
    }
}

/*
 * Holds spline tables filled once, with 101 entries each, when the class initialises. It answers
 * two kinds of query: the interpolated distance and slope at a fraction of a fling's duration, and
 * the log ratio that FlingCalculator builds its distance and duration from. getFlingResult clamps
 * its input, picks the enclosing pair of entries in splinePositions and interpolates linearly
 * between them.
 */
package app.animation.fling;

import kotlin.ranges.RangesKt;

public final class FlingSplineLookup {

    /**
     * 101 entries for 100 equal intervals of the time fraction; the last entry is 1.
     */
    private static final float[] splinePositions;

    private static final float[] splineTimes;
    /**
     * Sole instance; the private constructor stops others from being made.
     */
    public static final FlingSplineLookup INSTANCE = new FlingSplineLookup();
    public static final int $stable = 8;

    public static final class FlingResult {
        private final float distanceCoefficient;
        private final float velocityCoefficient;

        public FlingResult(float distanceCoefficient, float velocityCoefficient) {
            this.distanceCoefficient = distanceCoefficient;
            this.velocityCoefficient = velocityCoefficient;
        }

        public final float getDistanceCoefficient() {
            return this.distanceCoefficient;
        }

        public final float getVelocityCoefficient() {
            return this.velocityCoefficient;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FlingResult)) {
                return false;
            }
            FlingResult flingResult = (FlingResult) obj;
            if (Float.compare(this.distanceCoefficient, flingResult.distanceCoefficient) != 0) {
                return false;
            }
            return Float.compare(this.velocityCoefficient, flingResult.velocityCoefficient) == 0;
        }

        public int hashCode() {
            return (Float.hashCode(this.distanceCoefficient) * 31) + Float.hashCode(this.velocityCoefficient);
        }

        public String toString() {
            return "FlingResult(distanceCoefficient=" + this.distanceCoefficient + ", velocityCoefficient=" + this.velocityCoefficient + ")";
        }
    }

    static {
        // Length 101 is required because fillSplineTables writes index samples (100) as well as 0
        // to 99.
        float[] positions = new float[101];
        splinePositions = positions;
        float[] times = new float[101];
        splineTimes = times;
        CubicBezierEasingKt.fillSplineTables(positions, times, 100);
    }

    private FlingSplineLookup() {
    }

    public final FlingResult getFlingResult(float velocityRatio) {
        float[] positions = splinePositions;
        float coercedRatio = RangesKt.coerceIn(velocityRatio, 0.0f, 1.0f);
        // Floors 100 * ratio. A ratio of exactly 1 gives index 100, which skips interpolation and
        // returns distance 1 and velocity 0.
        int index = (int) (100 * coercedRatio);
        float distanceCoefficient = 1.0f;
        float velocityCoefficient = 0.0f;
        if (index < 100) {
            float indexFraction = index / 100.0f;
            int nextIndex = index + 1;
            // Linear interpolation between the two neighbouring spline samples
            float slope = (positions[nextIndex] - positions[index]) / ((nextIndex / 100.0f) - indexFraction);
            velocityCoefficient = slope;
            distanceCoefficient = ((coercedRatio - indexFraction) * slope) + positions[index];
        }
        return new FlingResult(distanceCoefficient, velocityCoefficient);
    }

    public final double logDistanceRatio(float velocity, float flingDeceleration) {
        // The sign of velocity is dropped here; callers reapply it. Example: velocity 2000 with
        // deceleration 700 gives log(700 / 700) = 0.
        return Math.log((double) (Math.abs(velocity) * 0.35f) / flingDeceleration);
    }
}

package app.animation.fling;

/**
 * The physical constants FlingCalculator uses, as the platform's OverScroller defines them.
 */
public abstract class FlingDeceleration {
    private static final float GRAVITY_EARTH = 9.80665f;
    private static final float INCHES_PER_METER = 39.37f;
    private static final float DECELERATION_RATE = (float) (Math.log(0.78d) / Math.log(0.9d));

    /** Deceleration in pixels per second squared for the given friction and screen density. */
    public static final float computeDeceleration(float friction, float density) {
        return GRAVITY_EARTH * INCHES_PER_METER * (density * 160.0f) * friction;
    }

    public static final float getDecelerationRate() {
        return DECELERATION_RATE;
    }
}

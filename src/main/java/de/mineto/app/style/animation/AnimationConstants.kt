/*
 * Collects shared animation values as compile-time constants: timings in milliseconds, fractions
 * between 0 and 1, 8-bit alpha values, transform-origin pivot fractions and bonus-screen delays
 * built from the timings.
 */
package de.mineto.app.style.animation

object AnimationConstants {

    /**
     * A fraction of 0.5 puts a relative pivot halfway along the view's width or height.
     */
    const val RELATIVE_PIVOT_FACTOR = 0.5f

    // Milliseconds
    const val TIME_NONE = 0L
    const val TIME_10_MILLIS = 16L
    const val TIME_100_MILLIS = 100L
    const val TIME_200_MILLIS = 200L
    const val TIME_250_MILLIS = 250L
    const val TIME_300_MILLIS = 300L
    const val TIME_400_MILLIS = 400L
    const val TIME_500_MILLIS = 500L
    const val TIME_600_MILLIS = 600L
    const val TIME_700_MILLIS = 700L
    const val TIME_800_MILLIS = 800L
    const val TIME_1000_MILLIS = 1000L
    const val TIME_1200_MILLIS = 1200L
    const val TIME_1300_MILLIS = 1300L
    const val TIME_1500_MILLIS = 1500L
    const val TIME_1600_MILLIS = 1600L
    const val TIME_1800_MILLIS = 1800L
    const val TIME_2000_MILLIS = 2000L
    const val TIME_2100_MILLIS = 2100L
    const val TIME_2500_MILLIS = 2500L
    const val TIME_2750_MILLIS = 2750L
    const val TIME_3000_MILLIS = 3000L
    const val TIME_4000_MILLIS = 4000L

    // Percentage float, values between 0.0f and 1.0f
    const val PERCENT_0 = 0f
    const val PERCENT_80 = 0.8f
    const val PERCENT_100 = 1f

    // Rgb values for alpha property
    const val RGB_ALPHA_VISIBLE = 0xFF
    /**
     * Paired with the value above: 0x00 is a fully transparent 8-bit alpha and 0xFF fully opaque.
     */
    const val RGB_ALPHA_INVISIBLE = 0x00

    // Bonus Timings
    const val DELAY_SHOW_BONUS_LAST_TRANSACTION = TIME_1500_MILLIS
    /**
     * Like the delay above, these alias the timing constants, so editing TIME_2000_MILLIS or
     * TIME_2500_MILLIS also shifts these bonus delays.
     */
    const val DELAY_HIDE_BONUS_LAST_TRANSACTION = TIME_2000_MILLIS
    const val DELAY_ANIMATE_BONUS_NEW_BALANCE = TIME_2500_MILLIS

    // Animation Feedback Ripple
    const val RIPPLE_DELAY_IN_MS = 60L

    // Fraction for transform origin: From 0 (left/top) to 1 (right/bottom)
    const val TRANSFORM_ORIGIN_PIVOT_FRACTION_TOP = 0f
    const val TRANSFORM_ORIGIN_PIVOT_FRACTION_END = 1f

    const val MAX_PHONE_DELAY_POSITION = 3
}

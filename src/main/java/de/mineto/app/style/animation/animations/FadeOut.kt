/*
 * Creates an accelerating view AlphaAnimation from opaque to transparent that starts after delay
 * and lasts time milliseconds.
 */
package de.mineto.app.style.animation.animations

import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation

fun fadeOut(delay: Long, time: Long): AlphaAnimation = AlphaAnimation(1f, 0f).apply {
    interpolator = AccelerateInterpolator()
    startOffset = delay
    duration = time
}

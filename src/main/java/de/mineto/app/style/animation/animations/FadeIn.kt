/*
 * Creates fade-in animations: an accelerating view AlphaAnimation from 0 to 1, and a ValueAnimator
 * that moves a menu item's icon alpha to 255 or 0.
 */
package de.mineto.app.style.animation.animations

import android.animation.ValueAnimator
import android.view.MenuItem
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation

fun fadeIn(delay: Long, time: Long): AlphaAnimation = AlphaAnimation(0f, 1f).apply {
    interpolator = AccelerateInterpolator()
    startOffset = delay
    duration = time
}

fun fadeIn(
    visible: Boolean,
    item: MenuItem,
    delay: Long,
    time: Long
): ValueAnimator {
    val targetAlpha = if (!visible) 0 else 255
    item.isEnabled = visible
    // The animation starts from the icon's current alpha, so visible=true at alpha 0 runs from 0
    // to 255; the item is enabled or disabled at once, not at the end.
    return ValueAnimator.ofInt(item.icon?.alpha ?: 1, targetAlpha).apply {
        startDelay = delay
        duration = time

        addUpdateListener { item.icon?.alpha = it.animatedValue as Int }
    }
}

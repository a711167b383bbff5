/*
 * Creates a ScaleAnimation that keeps the width and scales the height from startY to endY; with no
 * pivot given, it scales from the view's top edge.
 */
package de.mineto.app.style.animation.animations

import android.view.View
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation

fun scaleY(view: View, startY: Float, endY: Float, delay: Long, time: Long, animationInterpolator: Interpolator): ScaleAnimation =
    ScaleAnimation(1f, 1f, startY, endY).apply {
        interpolator = animationInterpolator
        startOffset = delay
        duration = time
    }

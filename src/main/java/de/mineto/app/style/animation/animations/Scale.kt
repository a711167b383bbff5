/*
 * Builds scale animators for a view. Both scale overloads pair an X and a Y ObjectAnimator through
 * animateTogether, so the two axes change in step. The second overload passes through a middle
 * keyframe, so its defaults give a 1 → 1.3 → 1 pulse lasting 300 ms.
 */
package de.mineto.app.style.animation.animations

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import de.mineto.app.style.animation.extensions.animateTogether

/**
 * Animate [view] scale from [fromScale] to [toScale]
 */
fun scale(view: View, fromScale: Float, toScale: Float): AnimatorSet =
    animateTogether(
        scaleX(view, fromScale, toScale),
        scaleY(view, fromScale, toScale)
    )

/**
 * Animate [View] for Zoom In -> Zoom Out
 */
fun scale(
    view: View,
    fromScale: Float = 1f,
    midScale: Float = 1.3f,
    finalScale: Float = 1f,
    animationDuration: Long = 300L,
): AnimatorSet =
    animateTogether(
        ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, midScale, finalScale),
        ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, midScale, finalScale)
    ).apply { duration = animationDuration }

/**
 * These single-axis helpers also back the two-value scale overload; they set no duration, so the
 * animator's default applies unless the caller or the enclosing set supplies one.
 */
fun scaleX(
    view: View,
    fromScale: Float,
    toScale: Float
): ObjectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale)

fun scaleY(
    view: View,
    fromScale: Float,
    toScale: Float
): ObjectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale)

/*
 * Builds Animator objects that run a horizontal translation and a fade together, using an ease-out
 * curve for the movement. The hide animation applies the expanded state when it starts and the
 * collapsed state when it ends. The show animation applies only the expanded state at its start,
 * so the view is set up before it moves in.
 */
package de.mineto.app.style.animation.animations.composition

import android.animation.Animator
import android.view.View
import de.mineto.app.style.animation.animations.fadeIn
import de.mineto.app.style.animation.animations.fadeOut
import de.mineto.app.style.animation.animations.translateX
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.animation.extensions.onEnd
import de.mineto.app.style.animation.extensions.onStart
import de.mineto.app.style.animation.interpolators.EaseOutInterpolator
import viewutil.CollapsedViewState
import viewutil.ExpandedViewState
import viewutil.ViewAnimationHelper

/**
 * Defines a composition of move(translateX) and alpha animations.
 */
class SlideWithAlphaAnimation {

    // Moves the view by half of its width towards the start while fading it out.
    fun hideToStartWithAlphaAnimation(view: View): Animator = animateTogether(
        translateX(view, view.width / -2f).interpolator(EaseOutInterpolator()),
        fadeOut(view)
    ).onEnd { ViewAnimationHelper.applyState(view, CollapsedViewState) }
        .onStart { ViewAnimationHelper.applyState(view, ExpandedViewState) }

    /**
     * Moves the view from -30 to 0 while it fades in. No end callback is attached, so the state
     * set at start stays in place.
     */
    fun slideToEndWithAlphaAnimation(view: View): Animator = animateTogether(
        translateX(view, INITIAL_X_VALUE, END_X_VALUE).interpolator(EaseOutInterpolator()),
        fadeIn(view)
    ).onStart { ViewAnimationHelper.applyState(view, ExpandedViewState) }

    companion object {
        const val MINUS_TWO = -2
        /**
         * Starting offset for the show animation. It is a fixed value, unlike the hide offset,
         * which depends on the view's width.
         */
        const val INITIAL_X_VALUE = -30f
        const val END_X_VALUE = 0f
    }
}

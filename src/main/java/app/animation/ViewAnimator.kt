/*
 * Builds entrance and visibility animations for views. animateItems chains two stages: the tab bar
 * fades in first, then the cooking steps pager fades in and slides up at the same time.
 * applyVisibility shows or hides one view inside a Fade transition on its parent.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.renleza.RenleZaBinder
import de.mineto.app.style.animation.extensions.animateSequentially
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.delay
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator

class ViewAnimator {
    
    
    private fun fadeIn(view: View): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
    
    /**
     * Moves the view from 600 pixels below its laid-out position up to its resting offset of 0.
     */
    private fun slideIn(view: View): Animator =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 600f, 0f)
    
    
    /**
     * The delay, duration and interpolator are set on the pager group as a whole, and that group
     * runs only after the tab bar stage ends.
     */
    fun animateItems(views: RenleZaBinder.RenleZaViews) {
        animateSequentially(
            animateTogether(
                fadeIn(views.renleZaTabBar).duration(200).interpolator(AccelerateInterpolator())
            ),
            animateTogether(
                fadeIn(views.cookingStepsPager),
                slideIn(views.cookingStepsPager)
            ).delay(100).duration(400).interpolator(DecelerateInterpolator())
        ).start()
    }
    
    
    fun applyVisibility(visible: Boolean, viewHolder: ViewPair) {
        val transition: Transition = Fade()
        transition.setDuration(1000L)
        // Only views with this id are faded, so viewId should be the id of view; other changes in
        // the parent are not animated.
        transition.addTarget(viewHolder.viewId)
        // This call has to come before the visibility change so the transition records the start
        // state; the view's parent must be a ViewGroup or the cast throws.
        TransitionManager.beginDelayedTransition(viewHolder.view.parent as ViewGroup, transition)
        viewHolder.view.visibility = if (visible) View.VISIBLE else View.GONE
    }
    
    
    data class ViewPair(
        val viewId: Int,
        val view: View,
    
    )
    
}

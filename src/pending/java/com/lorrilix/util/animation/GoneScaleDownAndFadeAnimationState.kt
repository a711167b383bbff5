/*
 * Animates a View out by scaling both axes to scaleFactor and optionally fading. After an
 * uncanceled finish it sets the View GONE and runs the optional callback.
 */
package com.lorrilix.util.animation

import android.view.View

import anim.Animation
import anim.AnimationState

class GoneScaleDownAndFadeAnimationState(
        private val fadeOut: Boolean,
        private val scaleFactor: Float,
        private val endAction: (() -> Unit)?
): AnimationState<View>() {

    override fun getAnimations(): List<Animation.Property<View>> {
        return ArrayList<Animation.Property<View>>().apply {
            if (fadeOut) {
                add(Animation.Property(View.ALPHA, 0.0f))
            }
            // The same factor on both axes keeps proportions. For example, 0.8 shrinks the view to
            // 80% around its pivot.
            add(Animation.Property(View.SCALE_X, scaleFactor))
            add(Animation.Property(View.SCALE_Y, scaleFactor))
        }
    }

    override fun getAnimationEndAction(): AnimationState.EndAction<View>? {
        return object : AnimationState.EndAction<View> {
            override fun onEnd(target: View, canceled: Boolean) {
                if (!canceled) {
                    target.clearAnimation()
                    target.visibility = View.GONE
                    // The callback runs after visibility is GONE and never runs when the animation
                    // is canceled.
                    endAction?.invoke()
                }
            }
        }
    }
}

/*
 * Animates a View out with an optional fade and optional dp translations. It sets the View GONE
 * only when the animation finishes without being canceled.
 */
package com.lorrilix.util.animation

import android.view.View

import com.lorrilix.util.util.ConverterUtils

import anim.Animation
import anim.AnimationState

class GoneAnimationState(
        private val fadeOut: Boolean,
        private val translationYDp: Float?,
        private val translationXDp: Float?): AnimationState<View>() {

    override fun getAnimations(): MutableList<Animation.Property<View>> {
        return mutableListOf<Animation.Property<View>>().apply {
            if (fadeOut) {
                add(Animation.Property(View.ALPHA, 0.0f))
            }
            // A null offset adds no property for that axis, so its translation keeps its current
            // value.
            translationYDp?.let { add(Animation.Property(View.TRANSLATION_Y, ConverterUtils.convertDpToPx(it))) }
            translationXDp?.let { add(Animation.Property(View.TRANSLATION_X, ConverterUtils.convertDpToPx(it))) }
        }
    }

    override fun getAnimationEndAction(): AnimationState.EndAction<View>? {
        return object : AnimationState.EndAction<View> {
            override fun onEnd(target: View, canceled: Boolean) {
                // On cancel, visibility and any attached view animation are left as they were.
                if (!canceled) {
                    target.clearAnimation()
                    target.visibility = View.GONE
                }
            }
        }
    }
}

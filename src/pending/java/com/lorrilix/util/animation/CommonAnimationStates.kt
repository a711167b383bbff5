/*
 * Provides ready-made View animation states. The gone presets build the two gone state classes.
 * invisible fades out and offsets by dp, then sets INVISIBLE. visible sets VISIBLE first, then
 * animates alpha back to 1 and both translations back to 0, undoing either exit preset. Offsets
 * are converted from dp to pixels with ConverterUtils.
 */
package com.lorrilix.util.animation

import android.view.View

import com.lorrilix.util.util.ConverterUtils

import anim.Animation
import anim.AnimationState

object CommonAnimationStates {

    /**
     * The defaults slide 20dp on Y only and fade. Passing null for an axis leaves that translation
     * untouched.
     */
    @JvmOverloads
    fun gone(
            translationYDp: Float? = 20.0f,
            translationXDp: Float? = null,
            fadeOut: Boolean = true): AnimationState<View> {
        return GoneAnimationState(fadeOut, translationYDp, translationXDp)
    }

    @JvmOverloads
    fun goneScaleDownAndFade(fadeOut: Boolean, scaleFactor: Float, animationEndAction: (() -> Unit)? = null): AnimationState<View> {
        return GoneScaleDownAndFadeAnimationState(fadeOut, scaleFactor, animationEndAction)
    }

    @JvmStatic
    @JvmOverloads
    fun invisible(translationDp: Float = 20.0f): AnimationState<View> {
        // The single-argument form offsets only vertically and animates X translation to 0.
        return invisible(0.0f, translationDp)
    }

    /** Custom offset */
    @JvmStatic
    fun invisible(translationXDp: Float, translationYDp: Float): AnimationState<View> {
        return object : AnimationState<View>() {
            override fun getAnimationEndAction(): AnimationState.EndAction<View>? {
                return object : AnimationState.EndAction<View> {
                    /**
                     * This runs on cancel too, so a canceled invisible animation still ends
                     * INVISIBLE, unlike the gone states.
                     */
                    override fun onEnd(target: View, canceled: Boolean) {
                        target.clearAnimation()
                        target.visibility = View.INVISIBLE
                    }
                }
            }

            override fun getAnimations(): List<Animation.Property<View>> {
                return listOf(
                        Animation.Property(View.ALPHA, 0.0f),
                        Animation.Property(View.TRANSLATION_X, ConverterUtils.convertDpToPx(translationXDp.toFloat())),
                        Animation.Property(View.TRANSLATION_Y, ConverterUtils.convertDpToPx(translationYDp.toFloat()))
                )
            }
        }
    }

    @JvmStatic
    fun visible(): AnimationState<View> {

        return object : AnimationState<View>() {
            override fun getAnimationStartAction(): AnimationState.StartAction<View>? {
                return object : AnimationState.StartAction<View> {
                    override fun onStart(target: View) {
                        // Visibility is set at the start so the fade-in can be seen.
                        // clearAnimation drops any view animation still attached.
                        target.clearAnimation()
                        target.visibility = View.VISIBLE
                    }
                }
            }

            override fun getAnimations(): List<Animation.Property<View>> {
                return listOf(
                        Animation.Property(View.ALPHA, 1.0f),
                        Animation.Property(View.TRANSLATION_Y, 0f),
                        Animation.Property(View.TRANSLATION_X, 0f)
                )
            }
        }
    }
}

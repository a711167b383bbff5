package com.mineto.digital.msco.util.animation

import at.wirecube.additiveanimations.additive_animator.animation_set.AnimationAction
import at.wirecube.additiveanimations.additive_animator.animation_set.AnimationState
import android.view.View
import com.mineto.digital.msco.util.util.ConverterUtils

/**
 * Translations are given in dp and converted to px each time a state's animation list is read,
 * because the getters rebuild the list on every access.
 */
object CommonAnimationStates {

    /**
     * Returns an [AnimationState] for an invisible state.
     *
     * @param translationDp The translation Y position in dp.
     * @return An [AnimationState] instance.
     */
    @JvmStatic
    @JvmOverloads
    fun invisible(translationDp: Float = 20f): AnimationState = invisible(0f, translationDp)

    /**
     * Returns an [AnimationState] for a gone state with optional translation and fade out.
     *
     * @param translationYDp The translation Y position in dp, can be null.
     * @param translationXDp The translation X position in dp, can be null.
     * @param fadeOut Whether to include alpha fade out.
     * @return An [AnimationState] instance.
     */
    @JvmOverloads
    fun gone(
        translationYDp: Float? = 20f,
        translationXDp: Float? = null,
        fadeOut: Boolean = true
    ): AnimationState = object : AnimationState() {
        // The view is set to GONE only when the animation runs forward. On a reverse run it is
        // left as it is.
        override val animationEndAction: AnimationEndAction?
            get() = AnimationEndAction { target, isReverse ->
                val view = target as View
                if (!isReverse) {
                    view.clearAnimation()
                    view.visibility = View.GONE
                }
            }

        // A null translation leaves that axis out of the list, so that axis is not animated. With
        // fadeOut false, alpha is not animated either.
        override val animations: List<AnimationAction.Animation>
            get() {
                val properties = mutableListOf<AnimationAction.Animation>()
                if (fadeOut) {
                    properties.add(AnimationAction.Animation(View.ALPHA, 0.0f))
                }
                if (translationYDp != null) {
                    properties.add(
                        AnimationAction.Animation(
                            View.TRANSLATION_Y,
                            ConverterUtils.convertDpToPx(translationYDp)
                        )
                    )
                }
                if (translationXDp != null) {
                    properties.add(
                        AnimationAction.Animation(
                            View.TRANSLATION_X,
                            ConverterUtils.convertDpToPx(translationXDp)
                        )
                    )
                }
                return properties
            }
    }

    /**
     * Returns an [AnimationState] for a gone state with scale down and optional fade out.
     *
     * @param fadeOut Whether to include alpha fade out.
     * @param scaleFactor The scale factor to apply.
     * @param animationEndAction Optional callback to execute when animation ends.
     * @return An [AnimationState] instance.
     */
    @JvmOverloads
    fun goneScaleDownAndFade(
        fadeOut: Boolean,
        scaleFactor: Float,
        animationEndAction: (() -> Unit)? = null
    ): AnimationState = object : AnimationState() {
        // The caller's callback runs after visibility is set to GONE, and only on forward runs,
        // never on reverse.
        override val animationEndAction: AnimationEndAction?
            get() = AnimationEndAction { target, isReverse ->
                val view = target as View
                if (!isReverse) {
                    view.clearAnimation()
                    view.visibility = View.GONE
                    animationEndAction?.invoke()
                }
            }

        override val animations: List<AnimationAction.Animation>
            get() {
                val properties = mutableListOf<AnimationAction.Animation>()
                if (fadeOut) {
                    properties.add(AnimationAction.Animation(View.ALPHA, 0.0f))
                }
                // Both axes use the same factor, which keeps the aspect ratio. For example, 0.5
                // halves both width and height.
                properties.add(AnimationAction.Animation(View.SCALE_X, scaleFactor))
                properties.add(AnimationAction.Animation(View.SCALE_Y, scaleFactor))
                return properties
            }
    }

    /**
     * Returns an [AnimationState] for an invisible state with specified X and Y translation.
     *
     * @param translationXDp The translation X position in dp.
     * @param translationYDp The translation Y position in dp.
     * @return An [AnimationState] instance.
     */
    @JvmStatic
    fun invisible(translationXDp: Float, translationYDp: Float): AnimationState = object : AnimationState() {
        // Unlike gone, this end action ignores isReverse, so even a reverse run ends with the view
        // INVISIBLE. INVISIBLE still keeps its layout space.
        override val animationEndAction: AnimationEndAction?
            get() = AnimationEndAction { target, _ ->
                val view = target as View
                view.clearAnimation()
                view.visibility = View.INVISIBLE
            }

        // All three properties are always included, so a zero translation still moves that axis
        // back to 0.
        override val animations: List<AnimationAction.Animation>
            get() = listOf(
                AnimationAction.Animation(View.ALPHA, 0.0f),
                AnimationAction.Animation(View.TRANSLATION_X, ConverterUtils.convertDpToPx(translationXDp)),
                AnimationAction.Animation(View.TRANSLATION_Y, ConverterUtils.convertDpToPx(translationYDp))
            )
    }

    /**
     * Returns an [AnimationState] for a visible state.
     *
     * @return An [AnimationState] instance.
     */
    @JvmStatic
    fun visible(): AnimationState = object : AnimationState() {
        // The view is made VISIBLE at the start rather than the end, so it is shown while alpha
        // rises to 1.
        override val animationStartAction: AnimationStartAction?
            get() = AnimationStartAction { target ->
                val view = target as View
                view.clearAnimation()
                view.visibility = View.VISIBLE
            }

        // Both translations return to 0, undoing the offsets that the invisible and gone states
        // apply.
        override val animations: List<AnimationAction.Animation>
            get() = listOf(
                AnimationAction.Animation(View.ALPHA, 1.0f),
                AnimationAction.Animation(View.TRANSLATION_Y, 0.0f),
                AnimationAction.Animation(View.TRANSLATION_X, 0.0f)
            )
    }
}

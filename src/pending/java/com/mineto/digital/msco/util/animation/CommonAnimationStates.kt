package com.mineto.digital.msco.util.animation

import X2.b_2
import android.view.View
import com.mineto.digital.msco.util.util.ConverterUtils

/**
 * Translations are given in dp and converted to px each time a state's animation list is read,
 * because the getters rebuild the list on every access.
 */
object CommonAnimationStates {

    /**
     * Returns an [b_2] for an invisible state.
     *
     * @param translationDp The translation Y position in dp.
     * @return An [b_2] instance.
     */
    @JvmStatic
    @JvmOverloads
    fun invisible(translationDp: Float = 20f): b_2 = invisible(0f, translationDp)

    /**
     * Returns an [b_2] for a gone state with optional translation and fade out.
     *
     * @param translationYDp The translation Y position in dp, can be null.
     * @param translationXDp The translation X position in dp, can be null.
     * @param fadeOut Whether to include alpha fade out.
     * @return An [b_2] instance.
     */
    @JvmOverloads
    fun gone(
        translationYDp: Float? = 20f,
        translationXDp: Float? = null,
        fadeOut: Boolean = true
    ): b_2 = object : b_2() {
        // The view is set to GONE only when the animation runs forward. On a reverse run it is
        // left as it is.
        override val animationEndAction: a_2?
            get() = a_2 { target, isReverse ->
                val view = target as View
                if (!isReverse) {
                    view.clearAnimation()
                    view.visibility = View.GONE
                }
            }

        // A null translation leaves that axis out of the list, so that axis is not animated. With
        // fadeOut false, alpha is not animated either.
        override val animations: List<X2.a_2.a_3>
            get() {
                val properties = mutableListOf<X2.a_2.a_3>()
                if (fadeOut) {
                    properties.add(X2.a_2.a_3(View.ALPHA, 0.0f))
                }
                if (translationYDp != null) {
                    properties.add(
                        X2.a_2.a_3(
                            View.TRANSLATION_Y,
                            ConverterUtils.convertDpToPx(translationYDp)
                        )
                    )
                }
                if (translationXDp != null) {
                    properties.add(
                        X2.a_2.a_3(
                            View.TRANSLATION_X,
                            ConverterUtils.convertDpToPx(translationXDp)
                        )
                    )
                }
                return properties
            }
    }

    /**
     * Returns an [b_2] for a gone state with scale down and optional fade out.
     *
     * @param fadeOut Whether to include alpha fade out.
     * @param scaleFactor The scale factor to apply.
     * @param animationEndAction Optional callback to execute when animation ends.
     * @return An [b_2] instance.
     */
    @JvmOverloads
    fun goneScaleDownAndFade(
        fadeOut: Boolean,
        scaleFactor: Float,
        animationEndAction: (() -> Unit)? = null
    ): b_2 = object : b_2() {
        // The caller's callback runs after visibility is set to GONE, and only on forward runs,
        // never on reverse.
        override val animationEndAction: a_2?
            get() = a_2 { target, isReverse ->
                val view = target as View
                if (!isReverse) {
                    view.clearAnimation()
                    view.visibility = View.GONE
                    animationEndAction?.invoke()
                }
            }

        override val animations: List<X2.a_2.a_3>
            get() {
                val properties = mutableListOf<X2.a_2.a_3>()
                if (fadeOut) {
                    properties.add(X2.a_2.a_3(View.ALPHA, 0.0f))
                }
                // Both axes use the same factor, which keeps the aspect ratio. For example, 0.5
                // halves both width and height.
                properties.add(X2.a_2.a_3(View.SCALE_X, scaleFactor))
                properties.add(X2.a_2.a_3(View.SCALE_Y, scaleFactor))
                return properties
            }
    }

    /**
     * Returns an [b_2] for an invisible state with specified X and Y translation.
     *
     * @param translationXDp The translation X position in dp.
     * @param translationYDp The translation Y position in dp.
     * @return An [b_2] instance.
     */
    @JvmStatic
    fun invisible(translationXDp: Float, translationYDp: Float): b_2 = object : b_2() {
        // Unlike gone, this end action ignores isReverse, so even a reverse run ends with the view
        // INVISIBLE. INVISIBLE still keeps its layout space.
        override val animationEndAction: a_2?
            get() = a_2 { target, _ ->
                val view = target as View
                view.clearAnimation()
                view.visibility = View.INVISIBLE
            }

        // All three properties are always included, so a zero translation still moves that axis
        // back to 0.
        override val animations: List<X2.a_2.a_3>
            get() = listOf(
                X2.a_2.a_3(View.ALPHA, 0.0f),
                X2.a_2.a_3(View.TRANSLATION_X, ConverterUtils.convertDpToPx(translationXDp)),
                X2.a_2.a_3(View.TRANSLATION_Y, ConverterUtils.convertDpToPx(translationYDp))
            )
    }

    /**
     * Returns an [b_2] for a visible state.
     *
     * @return An [b_2] instance.
     */
    @JvmStatic
    fun visible(): b_2 = object : b_2() {
        // The view is made VISIBLE at the start rather than the end, so it is shown while alpha
        // rises to 1.
        override val animationStartAction: b_3?
            get() = b_3 { target ->
                val view = target as View
                view.clearAnimation()
                view.visibility = View.VISIBLE
            }

        // Both translations return to 0, undoing the offsets that the invisible and gone states
        // apply.
        override val animations: List<X2.a_2.a_3>
            get() = listOf(
                X2.a_2.a_3(View.ALPHA, 1.0f),
                X2.a_2.a_3(View.TRANSLATION_Y, 0.0f),
                X2.a_2.a_3(View.TRANSLATION_X, 0.0f)
            )
    }
}

/*
 * Builds reusable view animations on an additive animator, where each helper picks its target
 * views, sets values and chains steps with then() so they play one after another. The shake
 * helpers use switchDuration to change step timing within a chain. The hide and show helpers apply
 * predefined visibility states. Background color animation wraps a GradientDrawable's fill color
 * as an animatable float property. The companion factories give Java callers static entry points.
 */
package com.mineto.digital.msco.util.animation

import android.graphics.drawable.GradientDrawable
import android.view.View
import at.wirecube.additiveanimations.additive_animator.SubclassableAdditiveViewAnimator
import at.wirecube.additiveanimations.helper.evaluators.ColorEvaluator
import com.mineto.digital.msco.util.util.ConverterUtils
import at.wirecube.additiveanimations.helper.FloatProperty

class CommonAnimator : SubclassableAdditiveViewAnimator<CommonAnimator> {
    constructor() : super()

    constructor(duration: Long) : super() {
        setDuration(duration)
    }

    constructor(target: View, duration: Long) : super() {
        this.target(target)
        this.setDuration(duration)
    }

    /**
     * Scales to the given intensity, then back to normal size; for example 1.2 grows the view by
     * 20 percent and returns it to 1.
     */
    fun bounce(intensity: Float): CommonAnimator {
        return scale(intensity)
                .then()
                .scale(1f)
    }

    /**
     * Scales the views up by 10 percent, rocks them 2 degrees each way and back to 0, then a 200
     * ms step restores the original scale.
     */
    fun emphasisShake(vararg viewsToShake: View): CommonAnimator {
        return this.targets(*viewsToShake)
                .scale(1.1f)
                .switchDuration(100)
                .rotation(2f)
                .then()
                .rotation(-2f)
                .then()
                .rotation(2f)
                .then()
                .rotation(0f)
                .switchDuration(200)
                .scale(1f)
    }

    /**
     * JvmOverloads lets Java callers omit the offset, which defaults to 7dp in pixels; the views
     * move right, left, right and back to 0 in 60 ms steps.
     */
    @JvmOverloads
    fun failureShake(vararg viewsToShake: View, translationX: Float = ConverterUtils.convertDpToPx(7f)): CommonAnimator {
        return this.targets(*viewsToShake)
                .switchDuration(60)
                .translationX(translationX)
                .then()
                .translationX(-translationX)
                .then()
                .translationX(translationX)
                .then()
                .translationX(0f)
    }

    fun hideViews(vararg visibleViews: View): CommonAnimator {
        return this.targets(*visibleViews)
                .state(CommonAnimationStates.invisible())
    }

    fun showViews(vararg invisibleViews: View): CommonAnimator {
        return this.targets(*invisibleViews)
                .state(CommonAnimationStates.visible())
    }

    /**
     * When gone is true the gone state is applied instead of the invisible one.
     */
    fun hideViews(gone: Boolean, vararg visibleViews: View): CommonAnimator {
        return this
                .targets(*visibleViews)
                .state(if (gone) CommonAnimationStates.gone() else CommonAnimationStates.invisible())
    }

    fun showViews(invisibleViews: List<View>): CommonAnimator {
        return this.targets(invisibleViews)
                .state(CommonAnimationStates.visible())
    }

    fun hideViews(gone: Boolean, visibleViews: List<View>): CommonAnimator {
        return this
                .targets(visibleViews)
                .state(if (gone) CommonAnimationStates.gone() else CommonAnimationStates.invisible())
    }

    /**
     * The color is passed as a float so ColorEvaluator can interpolate it; the target color also
     * serves as the start value when no gradient color can be read.
     */
    fun gradientDrawableBackgroundColor(color: Int): CommonAnimator {
        return property(color.toFloat(), ColorEvaluator(), createBackgroundColorAnimationProperty(color))
    }

    /**
     * Supplies the base class with new instances of this subclass so chained calls keep returning
     * CommonAnimator.
     */
    override fun newInstance(): CommonAnimator {
        return CommonAnimator()
    }

    private fun createBackgroundColorAnimationProperty(fallbackBackgroundColor: Int): FloatProperty<View> {
        return FloatProperty.create("backgroundColor", object : FloatProperty.Get<View> {
            // Current color of a GradientDrawable background, or the fallback if there is none
            override fun get(`object`: View): Float {
                val gradientDrawable = `object`.background as? GradientDrawable
                // Uses the drawable's default color, or the fallback when there is no gradient
                // background or no color set on it.
                val defaultColor = gradientDrawable?.color?.defaultColor ?: fallbackBackgroundColor

                return defaultColor.toFloat()
            }
        }, { view, value -> applyBackgroundColor(view as View?, value) })
    }

    /**
     * Views without a GradientDrawable background are left unchanged.
     */
    private fun applyBackgroundColor(view: View?, f: Float) {
        val gradientDrawable = view?.background as? GradientDrawable
        gradientDrawable?.setColor(f.toInt())
    }

    companion object {

        @JvmStatic
        fun animate(v: View, duration: Long): CommonAnimator {
            return CommonAnimator(v, duration)
        }

        @JvmStatic
        fun withDuration(duration: Long): CommonAnimator {
            return CommonAnimator(duration)
        }
    }
}

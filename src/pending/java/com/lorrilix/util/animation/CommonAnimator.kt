/*
 * Builds chained view animations on the additive animator base, adding ready-made shake, bounce,
 * show and hide sequences plus an animatable background color for views whose background is a
 * GradientDrawable. Factories and constructors set the target and duration first, then each helper
 * appends steps and returns the animator so calls can keep chaining. Steps joined with then()
 * follow one another, and switchDuration changes the length of the steps after it.
 */
package com.lorrilix.util.animation

import android.os.Build
import android.view.View
import android.graphics.drawable.GradientDrawable
import at.wirecube.additiveanimations.additive_animator.a0_2
import c4.FloatProperty
import com.lorrilix.util.util.ConverterUtils
import d4.a_2

class CommonAnimator() : a0_2<CommonAnimator>() {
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

    constructor(v: View, duration: Long) : this() {
        target(v)
        setDuration(duration)
    }

    constructor(duration: Long) : this() {
        setDuration(duration)
    }

    /**
     * Returns a fresh instance of this subclass, so steps that the base class creates for chaining
     * keep the helpers below.
     */
    override fun newInstance(): CommonAnimator {
        return CommonAnimator()
    }

    /**
     * Each of the four steps lasts 60 ms, about 240 ms in all: right by translationX (7 dp by
     * default, converted to pixels), left by the same amount, right again, then back to 0.
     */
    @JvmOverloads
    fun failureShake(vararg viewsToShake : View, translationX : Float = ConverterUtils.convertDpToPx(7f)) : CommonAnimator {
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

    /**
     * The scale to 1.1 starts with the first 100 ms rotation step; four rotation steps (2°, -2°,
     * 2°, 0°) follow, and the last step returns the scale to 1 over 200 ms.
     */
    fun emphasisShake(vararg viewsToShake: View) : CommonAnimator {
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
     * The scale goes to intensity in one step and back to 1 in the next, so 1.2 grows the view by
     * 20% and then restores it.
     */
    fun bounce(intensity: Float) : CommonAnimator{
        return this.scale(intensity)
                .then()
                .scale(1f)
    }

    /**
     * The target color is passed as a number, so the value is moved between the current and target
     * colors as a float.
     */
    fun gradientDrawableBackgroundColor(color: Int): CommonAnimator {
        return this.property(color, a_2(),
                createBackgroundColorAnimationProperty(color))
    }

    private fun createBackgroundColorAnimationProperty(fallbackBackgroundColor: Int): FloatProperty<View> {
        return FloatProperty.create<View>("backgroundColor",
                object : FloatProperty.b_2<View> {
                    override fun get(button: View): Float {
                        // GradientDrawable.getColor() is only available from API 24 on
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            // Falls back to the given color when the background is not a
                            // GradientDrawable or has no single color set.
                            return ((button.background as? GradientDrawable)?.color?.defaultColor
                                    ?: fallbackBackgroundColor).toFloat()
                        return fallbackBackgroundColor.toFloat()
                    }
                }
        ) { view, value ->
            (view?.background as? GradientDrawable)?.setColor(value.toInt())
        }
    }

    /**
     * Plain hide uses the invisible state; the overload with gone picks between the gone and
     * invisible states.
     */
    fun hideViews(vararg visibleViews : View): CommonAnimator {
        return this.targets(*visibleViews).state(CommonAnimationStates.invisible())
    }

    fun showViews(vararg invisibleViews : View): CommonAnimator {
        return this.targets(*invisibleViews).state(CommonAnimationStates.visible())
    }

    fun hideViews(gone: Boolean, vararg visibleViews : View): CommonAnimator {
        return this.targets(*visibleViews).state(if(gone) CommonAnimationStates.gone() else CommonAnimationStates.invisible())
    }

    fun showViews(invisibleViews : List<View>): CommonAnimator {
        return this.targets(invisibleViews).state(CommonAnimationStates.visible())
    }

    fun hideViews(gone: Boolean, visibleViews : List<View>): CommonAnimator {
        return this.targets(visibleViews).state(if(gone) CommonAnimationStates.gone() else CommonAnimationStates.invisible())
    }


}

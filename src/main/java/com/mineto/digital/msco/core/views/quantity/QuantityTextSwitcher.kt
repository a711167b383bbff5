/*
 * Extends TextSwitcher so each text change picks its slide direction: an increase slides in from
 * the top and out at the bottom, a decrease the reverse, and NONE switches with no animation.
 * Setting quantityAnimation swaps both animations before the text changes.
 */
package com.mineto.digital.msco.core.views.quantity

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import com.mineto.digital.msco.core.R

open class QuantityTextSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextSwitcher(context, attrs) {

    private val slideInTopAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.sc_slide_in_top)
    private val slideOutTopAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.sc_slide_out_top)

    private val slideInBottomAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.sc_slide_in_bottom)
    private val slideOutBottomAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.sc_slide_out_bottom)

    /**
     * The setter updates inAnimation and outAnimation before storing the mode, so the pair matches
     * the chosen direction.
     */
    private var quantityAnimation: QuantityAnimation = QuantityAnimation.INCREASE
        set(value) {
            inAnimation = when (value) {
                QuantityAnimation.INCREASE -> slideInTopAnimation
                QuantityAnimation.DECREASE -> slideInBottomAnimation
                QuantityAnimation.NONE -> null
            }
            outAnimation = when (value) {
                QuantityAnimation.INCREASE -> slideOutBottomAnimation
                QuantityAnimation.DECREASE -> slideOutTopAnimation
                QuantityAnimation.NONE -> null
            }
            field = value
        }

    /**
     * The mode is set before super.setText because TextSwitcher plays the current in and out
     * animations during that switch.
     */
    fun setText(text: CharSequence?, animation: QuantityAnimation) {
        quantityAnimation = animation
        super.setText(text)
    }

    enum class QuantityAnimation {
        INCREASE,
        DECREASE,
        NONE
    }
}

/*
 * Switches the displayed quantity with slide animations chosen by the QuantityAnimation passed
 * alongside each new text.
 */
package com.lorrilix.core.views.quantity

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import res.AnimResources

open class QuantityTextSwitcher : TextSwitcher {

    /**
     * All four animations are loaded once per instance and reused for every switch.
     */
    private val slideInTopAnimation = AnimationUtils.loadAnimation(context, AnimResources.sc_slide_in_top)
    private val slideOutTopAnimation = AnimationUtils.loadAnimation(context, AnimResources.sc_slide_out_top)
    private val slideInBottomAnimation = AnimationUtils.loadAnimation(context, AnimResources.sc_slide_in_bottom)
    private val slideOutBottomAnimation = AnimationUtils.loadAnimation(context, AnimResources.sc_slide_out_bottom)

    enum class QuantityAnimation {
        INCREASE,
        DECREASE,
        NONE
    }

    /**
     * The initializer writes the field without running the setter, so no in or out animation is
     * set until the first setText call.
     */
    private var quantityAnimation = QuantityAnimation.INCREASE
        set(value) {
            // INCREASE pairs slide-in-top with slide-out-bottom, DECREASE pairs slide-in-bottom
            // with slide-out-top, and NONE clears both so the text changes without animation.
            inAnimation = when (value) {
                QuantityAnimation.INCREASE ->
                    slideInTopAnimation
                QuantityAnimation.DECREASE ->
                    slideInBottomAnimation
                QuantityAnimation.NONE ->
                    null
            }

            outAnimation = when (value) {
                QuantityAnimation.INCREASE ->
                    slideOutBottomAnimation
                QuantityAnimation.DECREASE ->
                    slideOutTopAnimation
                QuantityAnimation.NONE ->
                    null
            }
            field = value
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setText(text: CharSequence?, animation: QuantityAnimation) {
        // Must be assigned before super.setText, which runs the switch with the in and out
        // animations set at that moment.
        quantityAnimation = animation
        super.setText(text)
    }
}

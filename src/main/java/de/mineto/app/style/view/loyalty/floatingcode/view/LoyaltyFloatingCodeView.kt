/*
 * A FrameLayout that inflates the floating loyalty button layout into itself and shows or hides
 * itself with fade animations. showButton installs the caller's debounced click action before
 * fading in. hideButton fades out and then replaces the click action with an empty one.
 */
package de.mineto.app.style.view.loyalty.floatingcode.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import de.mineto.app.style.R
import de.mineto.app.style.view.loyalty.floatingcode.animation.FloatingCodeAnimation
import app.click.debounce.setDebouncedClick

/**
 * The floating loyalty code button.
 * The animation is defined in [FloatingCodeAnimation].
 */
class LoyaltyFloatingCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first access and then shared by the show and hide calls.
     */
    private val animation: FloatingCodeAnimation by lazy { FloatingCodeAnimation() }

    init {
        inflate(context, R.layout.component_loyalty_floating_button, this)
    }

    fun hideButton() {
        animation.fadeOutFloatingButton(this@LoyaltyFloatingCodeView)
        this@LoyaltyFloatingCodeView.setDebouncedClick {}
    }

    fun showButton(action: () -> Unit) {
        this@LoyaltyFloatingCodeView.setDebouncedClick(action)
        animation.fadeInFloatingButton(this@LoyaltyFloatingCodeView)
    }
}

/*
 * Shows one loyalty point as a frame that inflates its layout on construction and then switches
 * the state of a single child view. Every bind method first sets that child to ClickModeDebounce.
 * When animation is requested, the bounce animator then runs on the child after the given delay;
 * otherwise the child is switched to ClickModeDefault.
 */
package app.loyalty.points

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import bounce.BounceAnimator
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import app.discovery.resources.LoyaltyLayouts
import ui.binding2.LoyaltyPointBinding

/**
 * A view that renders loyalty point states: opt-in, regular, and inactive.
 */
class LoyaltyPointView
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        // This is lazy so the binding is made on first use, after init has inflated the layout
        // into this frame, because binding earlier would find no child views.
        private val binding: LoyaltyPointBinding by lazy { createBinding(this) }
        private val animations: BounceAnimator by lazy { createAnimations() }

        init {
            View.inflate(context, LoyaltyLayouts.loyaltyPoint, this)
        }

        fun showInactive() {
            binding.activatedRegularPointView.setVisibilityState(ClickModeDebounce)
        }

        fun bindOptIn(
            animate: Boolean,
            delay: Long,
        ) {
            binding.activatedRegularPointView.setVisibilityState(ClickModeDebounce)
            if (animate) {
                animations.animateBounce(binding.activatedRegularPointView, delay)
            } else {
                binding.activatedRegularPointView.setVisibilityState(ClickModeDefault)
            }
        }

        fun bindRegular(
            animate: Boolean,
            delay: Long,
        ) {
            binding.activatedRegularPointView.setVisibilityState(ClickModeDebounce)
            if (animate) {
                animations.animateBounce(binding.activatedRegularPointView, delay)
            } else {
                binding.activatedRegularPointView.setVisibilityState(ClickModeDefault)
            }
        }

        // This is created lazily on the first animated bind, so views that are only bound without
        // animation never build one.
        private fun createAnimations(): BounceAnimator = BounceAnimator()

        private fun createBinding(view: View): LoyaltyPointBinding = LoyaltyPointBinding.bind(view)
    }

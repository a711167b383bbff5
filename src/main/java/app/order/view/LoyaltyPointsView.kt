/*
 * A vertical LinearLayout that inflates LoyaltyLayouts.pointsLayout into itself and exposes its
 * child views through a lazily created binding. The show methods pass ClickModeDefault to
 * setVisibilityState, and hideRedeemedProduct passes ClickModeDebounce. The visibility each child
 * starts with comes from the layout.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.LoyaltyPointsBinding
import de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view.AlviLiaView
import app.discovery.resources.LoyaltyLayouts
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

class LoyaltyPointsView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Binds to this view itself, so it works only after init has inflated the layout; lazy delays
    // the bind until first use.
    private val binding: LoyaltyPointsBinding
            by lazy { LoyaltyPointsBinding.bind(this) }

    val points: RecyclerView
            by lazy { binding.pointsView }

    val redeemedProduct: AlviLiaView
            by lazy { binding.redeemedProductView }

    init {
        inflate(context, LoyaltyLayouts.pointsLayout, this)

        // Full width and content height; a parent that adds this view with its own params can
        // override these.
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        layoutParams = params
    }

    fun showHeader() {
        binding.loyaltyPointsTitle.setVisibilityState(ClickModeDefault)
    }

    fun showPoints() {
        binding.pointsView.setVisibilityState(ClickModeDefault)
    }

    fun showIcons() {
        binding.intuHeader.setVisibilityState(ClickModeDefault)
        binding.intuFooter.setVisibilityState(ClickModeDefault)
    }

    fun showRedeemedProduct() {
        binding.redeemedProductView.setVisibilityState(ClickModeDefault)
    }

    fun hideRedeemedProduct() {
        binding.redeemedProductView.setVisibilityState(ClickModeDebounce)
    }
}

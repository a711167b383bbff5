/*
 * Banner view that inflates its own layout and shows either a connected or a not-connected Payback
 * icon and text, as chosen by the caller through a single boolean setter.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.mineto.app.style.R
import loyaltypointsbinding.LoyaltyPointsPaybackBinding
import res.LayoutRes
import loyaltypointsres.StringRes

class LoyaltyPointsPaybackView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Binding is lazy so it binds only after init has inflated the layout into this view; binding
     * earlier would find no child views.
     */
    private val binding by lazy { LoyaltyPointsPaybackBinding.bind(this) }
    private val iconView by lazy { binding.icon }
    private val bannerText by lazy { binding.bannerText }

    init {
        // Attaches the inflated layout directly to this ConstraintLayout as its parent.
        View.inflate(context, LayoutRes.view_loyalty_points_payback, this)
    }

    /**
     * Sets the icon and text together, so the two always match the given state; the view shows
     * neither until this is called.
     */
    fun setPaybackBinding(enabled: Boolean) {
        if (enabled) {
            iconView.setImageResource(R.drawable.ic_payback_checkmark)
            bannerText.text = context.getString(StringRes.loyalty_points_payback_connected)
        } else {
            iconView.setImageResource(R.drawable.ic_payback)
            bannerText.text = context.getString(StringRes.loyalty_points_payback_not_connected)
        }
    }
}

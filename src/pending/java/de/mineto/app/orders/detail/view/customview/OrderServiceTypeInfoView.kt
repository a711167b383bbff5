/*
 * Shows an order's service type as an icon with a title and subtitle, chosen by market type.
 * setMarket is the only public entry point: it expands the root and its three children through
 * ViewAnimationHelper and fills them, or collapses them all for UNKNOWN. DELIVERY and MLS use the
 * truck icon and delivery strings; PICKUP and POI use the car icon and pickup strings. The view
 * sets its own layout params and background during construction.
 */
package de.mineto.app.orders.detail.view.customview

import viewutils.CollapsedViewState
import viewutils.ExpandedViewState
import viewutils.ViewAnimationHelper
import viewutils.ViewState
import ordersres.OrderStrings
import market.MarketType
import ordersbinding.OrderServiceTypeInfoBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.mineto.app.style.R

class OrderServiceTypeInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent.
     */
    private val binding = OrderServiceTypeInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Full width and wrap-content height, set as LinearLayout params.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A colour resource is loaded as the background drawable.
        background = ContextCompat.getDrawable(context, R.color.grey_100)
    }

    /**
     * The root is part of the list, so a collapsed state hides the whole view, not just its
     * contents.
     */
    private fun setViewVisibility(visibility: ViewState) {
        ViewAnimationHelper.applyVisibility(
            listOf(binding.root, binding.serviceTypeIcon, binding.serviceTypeTitle, binding.serviceTypeSubtitle),
            visibility
        )
    }

    /**
     * marketName is read only for MLS; for example, MLS with a null name shows the generic
     * delivery title.
     */
    fun setMarket(marketType: MarketType, marketName: String? = null) {
        when (marketType) {
            MarketType.DELIVERY -> {
                setViewVisibility(ExpandedViewState)
                binding.serviceTypeIcon.setImageResource(R.drawable.ic_truck)
                binding.serviceTypeTitle.text = context.getString(OrderStrings.deliveryTitle)
                binding.serviceTypeSubtitle.text = context.getString(OrderStrings.deliveryDescription)
            }
            MarketType.MLS -> {
                setViewVisibility(ExpandedViewState)
                binding.serviceTypeIcon.setImageResource(R.drawable.ic_truck)
                binding.serviceTypeTitle.text = marketName ?: context.getString(OrderStrings.deliveryTitle)
                binding.serviceTypeSubtitle.text = context.getString(OrderStrings.deliveryDescription)
            }
            MarketType.PICKUP -> {
                setViewVisibility(ExpandedViewState)
                binding.serviceTypeIcon.setImageResource(R.drawable.ic_car)
                binding.serviceTypeTitle.text = context.getString(OrderStrings.pickupTitle)
                binding.serviceTypeSubtitle.text = context.getString(OrderStrings.pickupDescription)
            }
            // Same output as PICKUP.
            MarketType.POI -> {
                setViewVisibility(ExpandedViewState)
                binding.serviceTypeIcon.setImageResource(R.drawable.ic_car)
                binding.serviceTypeTitle.text = context.getString(OrderStrings.pickupTitle)
                binding.serviceTypeSubtitle.text = context.getString(OrderStrings.pickupDescription)
            }
            // Nothing is rebound here, so the icon and texts from the previous call remain while
            // collapsed.
            MarketType.UNKNOWN -> setViewVisibility(CollapsedViewState)
        }
    }
}

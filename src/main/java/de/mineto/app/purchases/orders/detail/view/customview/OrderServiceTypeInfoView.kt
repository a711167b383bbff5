/*
 * A banner that shows an icon, a title and a subtitle for an order's fulfilment type on a grey
 * background. It inflates its layout into itself and sizes itself for a LinearLayout parent.
 * setMarket chooses the content. DELIVERY and MLS show the truck icon with the delivery texts, and
 * MLS prefers a given market name as its title. PICKUP and POI show the car icon with the pickup
 * texts. UNKNOWN sets no content and only applies ClickModeDebounce to the views.
 */
package de.mineto.app.purchases.orders.detail.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import compat.ContextColors
import orderdetail.IncludedImageBinding
import de.mineto.app.style.R
import app.market.FulfillmentType
import purchasesres.PurchasesStrings
import app.click.debounce.ClickMode
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityAll

class OrderServiceTypeInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent, so the bound views live inside this
     * banner.
     */
    private val binding = IncludedImageBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Full parent width with content height, given as LinearLayout params.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        background = ContextColors.getDrawable(context, R.color.grey_100)
    }

    /**
     * The root and all three child views always get the same mode. Every known-type branch of
     * setMarket calls this with ClickModeDefault, so switching back from UNKNOWN resets all four
     * views.
     */
    private fun setViewVisibility(visibility: ClickMode) {
        listOf(
                binding.root,
                binding.imageView,
                binding.titleText,
                binding.subtitleText
            ).setVisibilityAll(visibility)
    }

    /**
     * marketName is read only for MLS. For example, setMarket(MLS, "North") titles the banner
     * "North", while setMarket(MLS) falls back to the delivery title.
     */
    fun setMarket(marketType: FulfillmentType, marketName: String? = null) {
        when (marketType) {
            FulfillmentType.DELIVERY -> {
                setViewVisibility(ClickModeDefault)
                binding.apply {
                    imageView.setImageResource(R.drawable.ic_truck)
                    titleText.text = context.getString(PurchasesStrings.deliveryTitle)
                    subtitleText.text = context.getString(PurchasesStrings.deliverySubtitle)
                }
            }
            FulfillmentType.MLS -> {
                setViewVisibility(ClickModeDefault)
                binding.apply {
                    imageView.setImageResource(R.drawable.ic_truck)
                    titleText.text = marketName ?: context.getString(PurchasesStrings.deliveryTitle)
                    subtitleText.text = context.getString(PurchasesStrings.deliverySubtitle)
                }
            }
            FulfillmentType.PICKUP -> {
                setViewVisibility(ClickModeDefault)
                binding.apply {
                    imageView.setImageResource(R.drawable.ic_car)
                    titleText.text = context.getString(PurchasesStrings.pickupTitle)
                    subtitleText.text = context.getString(PurchasesStrings.pickupSubtitle)
                }
            }
            // POI shows exactly the same icon and texts as PICKUP.
            FulfillmentType.POI -> {
                setViewVisibility(ClickModeDefault)
                binding.apply {
                    imageView.setImageResource(R.drawable.ic_car)
                    titleText.text = context.getString(PurchasesStrings.pickupTitle)
                    subtitleText.text = context.getString(PurchasesStrings.pickupSubtitle)
                }
            }
            FulfillmentType.UNKNOWN -> {
                // No image or text is set here, so any content from an earlier call stays in the
                // views.
                setViewVisibility(ClickModeDebounce)
            }
        }
    }
}

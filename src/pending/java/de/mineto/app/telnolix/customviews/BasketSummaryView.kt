/*
 * Shows a basket summary in a layout inflated into this frame: article count, article, deposit,
 * service fee and total prices. XML attributes are read once during construction to decide which
 * sections are hidden, and updateVisibility applies that choice. After that, callers push values
 * through the setters, and each setter writes formatted text straight into the binding. Texts that
 * depend on the service come from the ServiceType passed in, and types without a matching text
 * throw.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.BasketSummaryBinding
import pricing.Price
import shopresources.ShopStrings
import shopresources.ShopStyleables
import shopservice.ServiceType
import util.PriceFormatter

class BasketSummaryView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  /**
   * Inflates the layout with this view as parent and attaches it, so the binding's views become
   * children of this FrameLayout.
   */
  private val binding: BasketSummaryBinding = BasketSummaryBinding.inflate(
    LayoutInflater.from(context),
    this, true
  )

  var articleCount: Int = 0
    set(value) {
      field = value
      // The count is the format argument, so a value of 3 fills the articleCount format string
      // with 3.
      binding.articleCount.text = resources.getString(ShopStrings.articleCountFormat, value)
    }
  private var totalPriceHidden: Boolean = false
  private var sectionalPriceHidden: Boolean = false
  private var backgroundHidden: Boolean = false

  init {
    // Attributes missing from the XML default to false, so every section is shown unless it is
    // hidden explicitly.
    val styledAttrs = context.obtainStyledAttributes(attrs, ShopStyleables.BasketSummaryView)
    totalPriceHidden = styledAttrs.getBoolean(ShopStyleables.BasketSummaryView_hideTotalPrice, false)
    sectionalPriceHidden = styledAttrs.getBoolean(ShopStyleables.BasketSummaryView_hideSectionalPrice, false)
    backgroundHidden = styledAttrs.getBoolean(ShopStyleables.BasketSummaryView_hideBackground, false)
    // recycle returns the TypedArray for reuse, so it must not be read after this call.
    styledAttrs.recycle()

    // Visibility is applied only here, and the hidden flags are set only in init, so they cannot
    // change after construction.
    updateVisibility()
  }

  private fun updateVisibility() {
    binding.totalPriceGroup.visibility = if (totalPriceHidden) View.GONE else View.VISIBLE
    binding.sectionalPriceGroup.visibility = if (sectionalPriceHidden) View.GONE else View.VISIBLE
    binding.background.visibility = if (backgroundHidden) View.GONE else View.VISIBLE

    // The divider is only ever set to GONE here. When both price groups are shown, it keeps
    // whatever visibility the layout defines.
    if (sectionalPriceHidden.or(totalPriceHidden)) {
      binding.divider.visibility = View.GONE
    }
  }

  fun setServiceFee(price: Price?, serviceType: ServiceType) {
    // A non-null price always wins. A null price falls back to a text chosen by service: for
    // example, null with DELIVERY shows the delivery fallback string.
    binding.serviceFee.text = price?.let { PriceFormatter.format(it.value()) } ?: when (serviceType) {
      ServiceType.PICKUP, ServiceType.PICKUP_POI -> resources.getString(ShopStrings.serviceFeePickupFallback)
      ServiceType.DELIVERY -> resources.getString(ShopStrings.serviceFeeDeliveryFallback)
      // UNKNOWN has no fallback text and throws IllegalArgumentException, but only when the price
      // is null.
      ServiceType.UNKNOWN -> throw IllegalArgumentException("ServiceType $serviceType not supported")
    }
  }

  fun setArticlePrice(price: Price) {
    binding.articlePrice.text = PriceFormatter.format(price.value())
  }

  fun setDepositPrice(price: Price) {
    // A zero amount hides the title and price; a later nonzero price makes them visible again.
    if (price.amount() != 0) {
      binding.depositPrice.text = PriceFormatter.format(price.value())
      binding.depositTitle.visibility = View.VISIBLE
      binding.depositPrice.visibility = View.VISIBLE
    } else {
      binding.depositTitle.visibility = View.GONE
      binding.depositPrice.visibility = View.GONE
    }
  }

  fun setFeeTitleByService(serviceType: ServiceType) {
    // Only PICKUP and DELIVERY have titles. PICKUP_POI and UNKNOWN reach the else branch and throw
    // IllegalStateException, whereas setServiceFee accepts PICKUP_POI.
    binding.feeTitle.text = when (serviceType) {
      ServiceType.PICKUP -> context.getString(ShopStrings.feeTitlePickup)
      ServiceType.DELIVERY -> context.getString(ShopStrings.feeTitleDelivery)
      else -> throw IllegalStateException("unknown $serviceType being passed as fee title selector on basket summary.")
    }
  }

  fun setTotalPrice(price: Price) {
    binding.totalPrice.text = PriceFormatter.format(price.value())
  }
}

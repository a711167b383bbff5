/*
 * Shows a cart item's deposit inside a localized string, along with its total, where the
 * discounted and base totals are styled together by the price formatter. Both texts are filled
 * only in setupView, so it must be called after construction.
 */
package com.mineto.digital.msco.core.cart.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.AppResources
import com.mineto.digital.msco.core.databinding.MscoLayoutCartItemSupplementalCostsStateBinding
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter

/**
 * Displays supplemental costs - such as consignment deposit - and the price total of an item in
 * the cart, if the item has a deposit attached to it.
 *
 */
class CartItemSupplementalCostsStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init and never set back to null in this class, so the non-null access in
     * binding cannot fail after construction.
     */
    private var _binding: MscoLayoutCartItemSupplementalCostsStateBinding? = null
    private val binding get() = _binding!!

    init {
        _binding = MscoLayoutCartItemSupplementalCostsStateBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setupView(supplementalCost: Double, discountedValue: Double, value: Double) {
        // The formatted deposit amount fills the placeholder of the supplemental-costs string
        // resource.
        binding.supplementalCostsTxt.text = context.resources.getString(
            AppResources.string.sc_cart_supplemental_costs,
            PriceFormatter.format(supplementalCost)
        )

        // The final true argument is passed to the price formatter for both totals, the same way
        // the price state view does.
        binding.totalPriceTxt.text = PriceFormatter.formatPricesAndStyle(
            discountedValue, value, true
        )
    }
}

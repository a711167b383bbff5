package com.mineto.digital.msco.core.cart.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.databinding.MscoLayoutCartItemPriceStateBinding
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter

/**
 * Displays the quantity, the price per item and the price total of an item in the cart, if the item
 * has no deposit attached to it.
 *
 */
class CartItemPriceStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: MscoLayoutCartItemPriceStateBinding? = null
    /**
     * Throws if read before init assigns it. After construction it is never null.
     */
    private val binding get() = _binding!!

    init {
        _binding = MscoLayoutCartItemPriceStateBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setupView(quantity: Int, discountedPrice: Double, discountedValue: Double, value: Double) {
        // Shows the quantity, then "x ", then the formatted discounted unit price. For example, 3
        // gives "3x " followed by that price.
        binding.quantifiedPriceTxt.text = "${quantity}x ${PriceFormatter.format(discountedPrice)}"

        // Receives the discounted total and the base total, not the unit prices.
        binding.totalPriceTxt.text = PriceFormatter.formatPricesAndStyle(
            discountedValue, value, true
        )
    }
}

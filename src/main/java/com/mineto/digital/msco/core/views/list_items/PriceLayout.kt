package com.mineto.digital.msco.core.views.list_items

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.mineto.digital.msco.core.databinding.MscoLayoutPriceDescriptorBinding
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter

/**
 * For displaying prices
 */
class PriceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * View binding
     */
    private val binding = MscoLayoutPriceDescriptorBinding.inflate(
        LayoutInflater.from(context),
        this@PriceLayout
    )

    init {
        orientation = VERTICAL
        // Stacks the children vertically and aligns them to the end and bottom.
        gravity = Gravity.END or Gravity.BOTTOM
    }

    /**
     * Will update the view with the data provided
     * @param discountedTotalPrice - discounted (total) price
     * @param baseTotalPrice - optional base (total) price
     * @param pricePerUnit - optional price per unit
     * @param priceBold - whenever the price is bold
     */
    fun updateUI(
        discountedTotalPrice: Double?,
        baseTotalPrice: Double?,
        pricePerUnit: String?,
        priceBold: Boolean
    ) {
        with(binding) {

            // A null discounted price clears the price text and ignores baseTotalPrice. A null
            // base price is passed on as 0.0.
            discountedTotalPrice?.let {
                lpdPriceTxt.text = PriceFormatter.formatPricesAndStyle(
                    discountedTotalPrice,
                    baseTotalPrice ?: 0.0,
                    priceBold
                )
            } ?: run { lpdPriceTxt.text = "" }

            // A null value clears the per-unit text.
            lpdPerUnitTxt.text = pricePerUnit
        }
    }

}

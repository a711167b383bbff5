/*
 * Compound view that inflates its layout into itself and shows a total price in a single text
 * view.
 */
package com.mineto.digital.msco.core.cart.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.databinding.MscoLayoutTotalPriceViewBinding

class TotalPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: MscoLayoutTotalPriceViewBinding

    init {
        binding = MscoLayoutTotalPriceViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Shows the string exactly as given, so the caller must format the price first.
     */
    fun setFormattedTotal(total: String) {
        binding.totalPriceTextView.text = total
    }
}

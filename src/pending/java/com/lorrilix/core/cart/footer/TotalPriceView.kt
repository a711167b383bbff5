/*
 * A footer view that inflates its layout into itself and shows a total string the caller has
 * already formatted.
 */
package com.lorrilix.core.cart.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.TotalPriceViewBinding

class TotalPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: TotalPriceViewBinding? = null
    private val binding get() = _binding!!

    init {
        _binding = TotalPriceViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * No formatting happens here; the string is shown as given.
     */
    fun setFormattedTotal(total: String) {
        binding.totalPriceTextView.text = total
    }

}

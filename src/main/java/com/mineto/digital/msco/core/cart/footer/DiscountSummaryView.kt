/*
 * Shows the cart savings as a negative price. When a click handler is given, it also shows a
 * chevron and a ripple background and makes the row clickable.
 */
package com.mineto.digital.msco.core.cart.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutDiscountSummaryViewBinding
import com.mineto.digital.msco.core.support.FuzzyComparator
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

class DiscountSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: MscoLayoutDiscountSummaryViewBinding? = null

    private val binding get() = _binding!!

    init {
        // Inflated straight into this view, so the summary layout is attached as its child.
        _binding = MscoLayoutDiscountSummaryViewBinding.inflate(LayoutInflater.from(context), this)
        binding.savingsArrowImageView.setMscoImage(MscoImage.CHEVRON_GRAY)
    }

    /**
     * Zero savings only clears the text: the arrow, background and click listener keep whatever a
     * previous call set. Otherwise, savings of 2.5 is formatted as the price −2.5.
     */
    fun setSavings(savings: Double, discountViewOnClickHandler: (() -> Unit)?) {
        if (FuzzyComparator.isZero(savings)) {
            binding.savingsPriceTextView.text = ""
        } else {
            binding.savingsPriceTextView.text = PriceFormatter.format(-savings)

            if (discountViewOnClickHandler != null) {
                binding.savingsArrowImageView.visibility = View.VISIBLE
                setBackgroundResource(R.drawable.sc_drawable_low_contrast_background_on_neutral_ripple)
                setOnClickListener {
                    discountViewOnClickHandler()
                }
            } else {
                binding.savingsArrowImageView.visibility = View.GONE
                background = null
                // Android's setOnClickListener turns clickable on even for a null listener, so
                // clickable is reset right after.
                setOnClickListener(null)
                isClickable = false
            }
        }
    }
}

/*
 * Savings row of the cart footer. It shows the saved amount as a negative currency value and
 * becomes clickable, with an arrow and a clickable background, only when a click handler is
 * supplied.
 */
package com.lorrilix.core.cart.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrilix.core.support.FuzzyComparator
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import databinding.DiscountSummaryViewBinding
import resources.DrawableResources

class DiscountSummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: DiscountSummaryViewBinding? = null
    private val binding get() = _binding!!

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with this view as parent, so the content is attached directly.
        _binding = DiscountSummaryViewBinding.inflate(inflater, this)
    }

    /**
     * Expects savings as a positive difference before minus after discounts; a zero value, judged
     * fuzzily, only clears the text.
     */
    fun setSavings(savings: Double, discountViewOnClickHandler: (() -> Unit)?) {
        when {
            FuzzyComparator.isZero(savings) -> {
                // The arrow, background and click listener keep whatever an earlier call set.
                binding.savingsPriceTextView.text = ""
            }
            else -> {
                // Negated for display, so savings of 2.50 are formatted from -2.5.
                binding.savingsPriceTextView.text = CurrencyFormatter.format(-savings)

                when (discountViewOnClickHandler) {
                    null -> {
                        binding.savingsArrowImageView.visibility = View.GONE
                        // Removing the background and listener makes the row look and act
                        // non-interactive.
                        background = null
                        setOnClickListener(null)
                    }
                    else -> {
                        binding.savingsArrowImageView.visibility = View.VISIBLE
                        setBackgroundResource(DrawableResources.clickableBackground)
                        setOnClickListener {
                            discountViewOnClickHandler.invoke()
                        }
                    }
                }

            }
        }

    }
}

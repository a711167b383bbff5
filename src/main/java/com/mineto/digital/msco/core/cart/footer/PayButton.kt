/*
 * Compound pay button that inflates its layout into itself and moves between a loading state and
 * an enabled state that shows either a formatted total or a message resource. Each public call
 * sets the button's enabled flag, text and click listener, and runs a CommonAnimator on the
 * loading progress bar through showViews or hideViews.
 */
package com.mineto.digital.msco.core.cart.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutPayButtonBinding
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.util.animation.CommonAnimator

class PayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: MscoLayoutPayButtonBinding

    init {
        binding = MscoLayoutPayButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Disables the button and blanks its text and icon while the progress bar is shown.
     */
    fun setLoading() {
        binding.payNowButton.apply {
            isEnabled = false
            setText("")
            setIcon(0)
        }
        CommonAnimator().showViews(binding.loadingProgressBar).start()
    }

    fun showTotalAmountToPay(
        total: Double?,
        payButtonClickListener: OnClickListener
    ) {
        // A null total returns before changing anything, so a button put into the loading state
        // stays disabled.
        total ?: return
        binding.payNowButton.apply {
            setText(String.format(context.getString(R.string.sc_pay_with_price), PriceFormatter.format(total)))
            // The tag holds the raw Double, so a click listener can read the amount from the
            // clicked view.
            tag = total
            isEnabled = true
            setIcon(0)
            setOnClickListener(payButtonClickListener)
        }
        CommonAnimator().hideViews(binding.loadingProgressBar).start()
    }

    /**
     * The message is a string resource id, and the tag keeps whatever showTotalAmountToPay last
     * set. A null listener leaves an enabled button with no click action.
     */
    fun updatePayButtonAction(message: Int, onClickListener: OnClickListener?) {
        binding.payNowButton.apply {
            isEnabled = true
            setText(message)
            setOnClickListener(onClickListener)
        }
        CommonAnimator().hideViews(binding.loadingProgressBar).start()
    }
}

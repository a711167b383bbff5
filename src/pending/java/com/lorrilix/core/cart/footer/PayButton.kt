/*
 * A cart footer button that moves between a loading state and a ready state. setLoading disables
 * the payment method area and the pay button, clears the label and shows the progress bar.
 * showInstaPayOption and updatePayButtonAction bring it back by enabling controls, setting text
 * and click listeners and hiding the progress bar. The last shown InstaPayOption is kept in the
 * pay button's tag, and the next call compares against it to decide whether the width change
 * animates.
 */
package com.lorrilix.core.cart.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.lorrilix.core.cart.InstaPayOption
import com.lorrilix.core.payment.PaymentInitType
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.util.animation.CommonAnimator
import databinding.PayButtonBinding
import resources.R

class PayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: PayButtonBinding? = null
    /**
     * Throws if used before init has inflated the layout; nothing in this class clears _binding.
     */
    private val binding get() = _binding!!

    init {
        // Inflating with this view as parent attaches the layout's views directly into this
        // ConstraintLayout.
        _binding = PayButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setLoading() {
        binding.selectedPaymentMethodBackground.isEnabled = false
        binding.payNowButton.isEnabled = false
        // The label is cleared so only the progress bar shows while loading.
        binding.payNowButton.text = ""

        CommonAnimator()
            .showViews(binding.loadingProgressBar)
            .start()
    }

    fun showInstaPayOption(
        instaPayOption: InstaPayOption?,
        selectedPaymentMethodClickListener: OnClickListener,
        payButtonClickListener: OnClickListener
    ) {
        // A null option leaves the button as it was, including in the loading state.
        if (instaPayOption == null) return

        // The first call, with an empty tag, always animates unless the instant branch below
        // changes this.
        var shouldAnimate = instaPayOption != binding.payNowButton.tag

        val paymentInitType = instaPayOption.paymentInitType
        if (paymentInitType is PaymentInitType.Instant) {
            val paymentMethod = paymentInitType.component2()
            val oldInstaPayOption = binding.payNowButton.tag as? InstaPayOption
            if (oldInstaPayOption?.paymentInitType is PaymentInitType.Instant) {
                // Only animate when the selected payment method actually changed
                val oldPaymentMethod = (oldInstaPayOption.paymentInitType as PaymentInitType.Instant)
                    .component2()
                // When both old and new options are instant, only a change of payment method id
                // animates, so a new option that differs only in other fields, such as the total,
                // updates without animating.
                shouldAnimate = oldPaymentMethod.id != paymentInitType.paymentMethod.id
            }
            binding.instapayTitleTextView.text = paymentMethod.instaTitle

            val instaSubtitle = paymentMethod.instaSubtitle
            // A null or empty subtitle uses GONE so the view takes no space.
            if (instaSubtitle != null && instaSubtitle.isNotEmpty()) {
                binding.instapaySubtitleTextView.text = instaSubtitle
                binding.instapaySubtitleTextView.visibility = View.VISIBLE
            } else {
                binding.instapaySubtitleTextView.visibility = View.GONE
            }

            binding.selectedPaymentMethodBackground.isEnabled = true
            binding.selectedPaymentMethodBackground.setOnClickListener(selectedPaymentMethodClickListener)
            binding.payNowButton.setText(R.string.pay_now)
        } else {
            // Non-instant options disable the payment method area and show the formatted total on
            // the button instead.
            binding.selectedPaymentMethodBackground.isEnabled = false

            val formattedTotal = CurrencyFormatter.format(instaPayOption.total)
            binding.payNowButton.text = String.format(context.getString(R.string.sc_pay_with_price), formattedTotal)
        }

        // Stored so the next call can tell whether the option changed.
        binding.payNowButton.tag = instaPayOption
        binding.payNowButton.isEnabled = true
        binding.payNowButton.setOnClickListener(payButtonClickListener)

        CommonAnimator()
            .hideViews(binding.loadingProgressBar)
            .start()

        // Posted so measuredWidth and the method layout's height are read after a layout pass.
        post {
            // For instant payment the pay button leaves room for the selected payment method
            val targetWidth = if (paymentInitType is PaymentInitType.Instant) {
                // Measured with free width and its current height fixed, to learn the width it
                // needs.
                binding.selectedPaymentMethodLayout.measure(
                    MeasureSpec.UNSPECIFIED,
                    MeasureSpec.makeMeasureSpec(binding.selectedPaymentMethodLayout.height, MeasureSpec.EXACTLY)
                )
                // For example, a 1080 px footer with a 300 px method layout gives a 780 px target.
                measuredWidth - binding.selectedPaymentMethodLayout.measuredWidth
            } else {
                measuredWidth
            }

            // The animation starts from the full width, so instant options shrink from full width
            // to the target.
            binding.payNowButton.layoutParams.width = measuredWidth

            // With shouldAnimate false the duration is 0 and the width jumps straight to the
            // target.
            AdditiveAnimator()
                .setDuration(if (shouldAnimate) 600L else 0L)
                .target(binding.payNowButton)
                .width(targetWidth)
                .start()
        }
    }

    /**
     * Restores the ready state with a custom label and action; unlike showInstaPayOption it leaves
     * the tag and width untouched and always enables the payment method area.
     */
    fun updatePayButtonAction(@StringRes message: Int, onClickListener: OnClickListener) {
        binding.selectedPaymentMethodBackground.isEnabled = true
        binding.payNowButton.isEnabled = true
        binding.payNowButton.setText(message)
        binding.payNowButton.setOnClickListener(onClickListener)

        CommonAnimator()
            .hideViews(binding.loadingProgressBar)
            .start()
    }
}

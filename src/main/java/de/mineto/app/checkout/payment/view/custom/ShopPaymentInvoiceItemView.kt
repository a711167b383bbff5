/*
 * Shows the invoice option in checkout. It has a payment header, a birthdate input reformatted by
 * a DateInputFormatter, a privacy link, and one details area that follows selection. Callers set
 * click actions and the icon state, then call setSelection with a plain flag. There is no saving
 * mode or save switch to take into account.
 */
package de.mineto.app.checkout.payment.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import databinding.InvoiceItemBinding
import formatter.DateInputFormatter
import resources.PaymentIconIds
import resources.PaymentStringIds
import viewutil.CollapsedViewState
import viewutil.ExpandedViewState
import viewutil.ViewAnimationHelper
import viewutil.getString

class ShopPaymentInvoiceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = InvoiceItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        this.layoutParams = layoutParams

        binding.header.setText(getString(PaymentStringIds.invoiceTitle))
        binding.birthdateInput.addTextChangedListener(DateInputFormatter())
    }

    fun getBirthdate() = binding.birthdateInput.text.toString()

    fun setBirthdate(birthdate: String?) {
        binding.birthdateInput.setText(birthdate)
    }

    private fun runPrivacyClickAction(action: () -> Unit, it: View) = action()

    /**
     * Sets the message, or clears it with null, without the error icon; unlike the direct debit
     * form it does not move focus to the field.
     */
    fun setBirthdateError(error: String?) {
        with(binding.birthdateLayout) {
            this.errorIconDrawable = null
            this.error = error
        }
    }

    fun setIcon(selectable: Boolean) {
        // One icon either way, so after the first call the header swaps the image in place.
        val imageIds = if (selectable) listOf(PaymentIconIds.invoiceSelectable) else listOf(PaymentIconIds.invoiceUnselectable)
        binding.header.setImageIds(imageIds)
    }

    fun setOnPrivacyClickedAction(action: () -> Unit) {
        binding.privacyInfo.setOnClickListener { runPrivacyClickAction(action, it) }
    }

    fun setOnSelectableHeaderClick(action: () -> Unit) =
        binding.header.setOnSelectableClick(action)

    fun setOnUnselectableHeaderClick(action: () -> Unit) =
        binding.header.setOnUnselectableClick(action)

    fun setSelectable(selectable: Boolean) {
        binding.header.setActive(selectable)
    }

    /**
     * The radio state and the details area follow the same flag: true checks and expands, false
     * unchecks and collapses.
     */
    fun setSelection(selected: Boolean) {
        binding.header.setPaymentSelected(selected)
        if (selected) {
            ViewAnimationHelper.animateTo(binding.detailsContainer, ExpandedViewState)
        } else {
            ViewAnimationHelper.animateTo(binding.detailsContainer, CollapsedViewState)
        }
    }
}

/*
 * Shows the PayPal option in checkout: a payment header with the PayPal title and a single icon,
 * plus a details area. There are no inputs. Callers only register header clicks, set whether the
 * option is selectable, and call setSelection. setSelection checks the radio button and expands
 * the details area for true, or collapses it for false.
 */
package de.mineto.app.checkout.payment.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import databinding.PaypalItemBinding
import resources.PaymentIconIds
import resources.PaymentStringIds
import viewutil.CollapsedViewState
import viewutil.ExpandedViewState
import viewutil.ViewAnimationHelper
import viewutil.getString

class ShopPaymentPaypalItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = PaypalItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        this.layoutParams = layoutParams

        binding.header.setText(getString(PaymentStringIds.paypalTitle))
        // Set once in init; this view offers no selectable or unselectable icon variants.
        binding.header.setImageIds(listOf(PaymentIconIds.paypal))
    }

    fun setOnSelectableHeaderClick(action: () -> Unit) =
        binding.header.setOnSelectableClick(action)

    fun setOnUnselectableHeaderClick(action: () -> Unit) =
        binding.header.setOnUnselectableClick(action)

    /**
     * Only toggles the header's active look; the details area is driven separately by
     * setSelection.
     */
    fun setSelectable(selectable: Boolean) {
        with(binding) {
            header.setActive(selectable)
        }
    }

    fun setSelection(selected: Boolean) {
        binding.header.setPaymentSelected(selected)
        if (selected) {
            ViewAnimationHelper.animateTo(binding.detailsContainer, ExpandedViewState)
        } else {
            ViewAnimationHelper.animateTo(binding.detailsContainer, CollapsedViewState)
        }
    }
}

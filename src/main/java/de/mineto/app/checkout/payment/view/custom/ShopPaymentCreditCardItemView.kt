/*
 * Shows the credit card option in the checkout payment list. It has a shared payment header with a
 * title and three logos, a save switch, two info links, and collapsible areas for saved and new
 * card data. Callers wire click actions through the setters, then drive the view with
 * setSelectable and setSelection. setSelection picks which data area is expanded from the
 * selection flag and the saving mode. The save switch is the only state the view holds itself, and
 * getShouldSavePaymentData reads it back.
 */
package de.mineto.app.checkout.payment.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import databinding.CreditCardItemBinding
import paymentmodel.PaymentMethodModels.PaymentMethodData
import payment.PaymentMethod.SavePaymentDataMode as SavingMode
import resources.PaymentIconIds
import resources.PaymentStringIds
import viewutil.ClickListenerBinder
import viewutil.CollapsedViewState
import viewutil.ExpandedViewState
import viewutil.ViewAnimationHelper
import viewutil.getString

class ShopPaymentCreditCardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated in the property initializer with this view as parent, so the binding exists before
     * init runs.
     */
    private val binding = CreditCardItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Full width and content height; they are set in init, so they hold until a parent or
        // caller assigns other params.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        this.layoutParams = layoutParams

        with(binding.header) {
            setText(getString(PaymentStringIds.creditCardTitle))
            setImageIds(listOf(PaymentIconIds.creditCardLogoPrimary, PaymentIconIds.creditCardLogoSecondary, PaymentIconIds.creditCardLogoTertiary))
        }
    }

    fun getShouldSavePaymentData(): Boolean =
        binding.saveSwitch.isChecked

    fun setShouldSavePaymentData(value: Boolean) {
        binding.saveSwitch.isChecked = value
    }

    fun setOnCreditCardSavedDataInfoClick(action: () -> Unit) {
        ClickListenerBinder.bind(binding.savedDataInfo, action)
    }

    /**
     * Seeds the switch from the saving mode: checked for SAVE_NEW_DATA_FOR_REUSE or
     * REUSE_SAVED_DATA, unchecked for any other mode. Later switch changes are then forwarded to
     * setShouldSavePaymentData.
     */
    fun setOnSaveCreditCardPaymentClick(paymentMethodData: PaymentMethodData) {
        with(binding.saveSwitch) {
            isChecked = paymentMethodData.savingMode == SavingMode.SAVE_NEW_DATA_FOR_REUSE
                    || paymentMethodData.savingMode == SavingMode.REUSE_SAVED_DATA
            setOnCheckedChangeListener { setShouldSavePaymentData(it) }
        }
    }

    fun setOnSecurityInfoClick(action: () -> Unit) {
        ClickListenerBinder.bind(binding.securityInfo, action)
    }

    fun setOnSelectableHeaderClick(action: () -> Unit) {
        binding.header.setOnSelectableClick(action)
    }

    fun setOnUnselectableHeaderClick(action: () -> Unit) {
        binding.header.setOnUnselectableClick(action)
    }

    fun setSelectable(isSelectable: Boolean) {
        binding.header.setActive(isSelectable)
    }

    fun setSelection(paymentMethodData: PaymentMethodData) {
        with(binding) {
            header.setPaymentSelected(paymentMethodData.isSelected)

            // Only a selected card shows details. Reusing saved data opens the saved card area,
            // and saving new data or not saving opens the entry area. Any other combination,
            // including an unselected card, collapses both areas.
            when {
                paymentMethodData.isSelected && paymentMethodData.savingMode == SavingMode.REUSE_SAVED_DATA -> {
                    ViewAnimationHelper.animateTo(savedDataContainer, ExpandedViewState)
                    ViewAnimationHelper.animateTo(newDataContainer, CollapsedViewState)
                    // Dashes become spaces, so "1234-5678" is shown as "1234 5678".
                    savedCardNumber.text = paymentMethodData.savedCardNumber?.replace("-", " ")
                }

                paymentMethodData.isSelected && (paymentMethodData.savingMode == SavingMode.SAVE_NEW_DATA_FOR_REUSE || paymentMethodData.savingMode == SavingMode.DO_NOT_SAVE_DATA) -> {
                    ViewAnimationHelper.animateTo(savedDataContainer, CollapsedViewState)
                    ViewAnimationHelper.animateTo(newDataContainer, ExpandedViewState)
                }

                else -> {
                    ViewAnimationHelper.animateTo(savedDataContainer, CollapsedViewState)
                    ViewAnimationHelper.animateTo(newDataContainer, CollapsedViewState)
                }
            }
        }
    }
}

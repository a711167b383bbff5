/*
 * Shows the direct debit option in checkout. It has a payment header, inputs for birthdate, IBAN
 * and owner name, a save switch, two privacy links, and collapsible areas for saved and new bank
 * data. Callers read the typed values through the getters and push validation messages through the
 * error setters. Layout changes go through setIcon, setSelectable and setSelection. The birthdate
 * field is reformatted while typing by a DateInputFormatter attached once in init.
 */
package de.mineto.app.checkout.payment.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import databinding.DirectDebitItemBinding
import formatter.DateInputFormatter
import paymentmodel.PaymentMethodModels.DirectDebitPaymentData
import payment.PaymentMethod.SavePaymentDataMode as SavingMode
import resources.PaymentIconIds
import resources.PaymentStringIds
import viewutil.CollapsedViewState
import viewutil.ExpandedViewState
import viewutil.ViewAnimationHelper
import viewutil.getString

class ShopPaymentDirectDebitItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    private val binding = DirectDebitItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        this.layoutParams = layoutParams

        binding.header.setText(getString(PaymentStringIds.directDebitTitle))
        // Added only here; adding it again would stack a second watcher on the same field.
        binding.birthdateInput.addTextChangedListener(DateInputFormatter())
    }

    /**
     * Returns the field text as a String, after any changes the formatter made while the user
     * typed.
     */
    fun getBirthdate() = binding.birthdateInput.text.toString()

    fun setBirthdate(birthdate: String?) {
        binding.birthdateInput.setText(birthdate)
    }

    /**
     * Unlike birthdate and owner name, the IBAN input has no setter here and is only read back.
     */
    fun getIban() = binding.ibanInput.text.toString()

    fun getOwnerName() = binding.ownerNameInput.text.toString()

    fun setOwnerName(ownerName: String?) {
        binding.ownerNameInput.setText(ownerName)
    }

    fun getShouldSavePaymentData() =
        binding.saveSwitch.isChecked

    fun setShouldSavePaymentData(value: Boolean) {
        binding.saveSwitch.isChecked = value
    }

    /**
     * Both wrappers ignore the clicked view and just run the action, so the two privacy views
     * trigger the same callback.
     */
    private fun runPrivacyClickAction(action: () -> Unit, view: View) = action()
    private fun runFlaggedPrivacyClickAction(action: () -> Unit, view: View) = action()

    /**
     * Sets the message, or clears it with null, with the error icon removed. It requests focus
     * either way, so when several error setters run, the last one called ends up with focus.
     */
    fun setBirthdateError(error: String?) {
        with(binding.birthdateLayout) {
            this.errorIconDrawable = null
            this.error = error
            requestFocus()
        }
    }

    fun setIbanError(error: String?) {
        with(binding.ibanLayout) {
            this.errorIconDrawable = null
            this.error = error
            requestFocus()
        }
    }

    fun setIcon(selectable: Boolean) {
        // Always a single icon, so after the first call the header only swaps the image resource
        // instead of rebuilding its icon views.
        val imageIds = if (selectable) listOf(PaymentIconIds.directDebitSelectable) else listOf(PaymentIconIds.directDebitUnselectable)
        binding.header.setImageIds(imageIds)
    }

    fun setOnPrivacyClickedAction(action: () -> Unit) {
        binding.privacyInfo.setOnClickListener { runPrivacyClickAction(action, it) }
        binding.privacyInfoLink.setOnClickListener { runFlaggedPrivacyClickAction(action, it) }
    }

    fun setOnSelectableHeaderClick(action: () -> Unit) {
        binding.header.setOnSelectableClick(action)
    }

    fun setOnUnselectableHeaderClick(action: () -> Unit) {
        binding.header.setOnUnselectableClick(action)
    }

    fun setOwnerNameError(error: String?) {
        with(binding.ownerNameLayout) {
            this.errorIconDrawable = null
            this.error = error
            requestFocus()
        }
    }

    fun setSavedIban(savedIban: String?) {
        binding.savedIban.setText(savedIban)
    }

    fun setSelectable(selectable: Boolean) {
        binding.header.setActive(selectable)
    }

    fun setSelection(paymentMethodData: DirectDebitPaymentData) {
        with(binding) {
            header.setPaymentSelected(paymentMethodData.isSelected)

            // Reuse opens the saved IBAN area and its hint and hides the entry area. Saving new
            // data or not saving opens the entry area. Any other case collapses both data
            // containers.
            when {
                paymentMethodData.isSelected && paymentMethodData.savingMode == SavingMode.REUSE_SAVED_DATA -> {
                    ViewAnimationHelper.animateTo(savedDataContainer, ExpandedViewState)
                    ViewAnimationHelper.animateTo(savedDataHint, ExpandedViewState)
                    ViewAnimationHelper.animateTo(newDataContainer, CollapsedViewState)
                }
                paymentMethodData.isSelected && (paymentMethodData.savingMode == SavingMode.SAVE_NEW_DATA_FOR_REUSE || paymentMethodData.savingMode == SavingMode.DO_NOT_SAVE_DATA) -> {
                    ViewAnimationHelper.animateTo(savedDataContainer, CollapsedViewState)
                    ViewAnimationHelper.animateTo(savedDataHint, CollapsedViewState)
                    ViewAnimationHelper.animateTo(newDataContainer, ExpandedViewState)
                }
                else -> {
                    ViewAnimationHelper.animateTo(newDataContainer, CollapsedViewState)
                    ViewAnimationHelper.animateTo(savedDataContainer, CollapsedViewState)
                }
            }
        }
    }
}

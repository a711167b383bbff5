/*
 * Provides a view with two radio options, a suggested address and the user's own address, each
 * labelled from the same four-field template. Callers fill both labels, may preselect the
 * suggestion, then read back which option is checked as an enum.
 */
package app.ui.address

import address.ShopAddressResult
import address.ShopAddressSuggestion
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import ui.binding.AddressSelectionBinding

class AddressSelectionView
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: AddressSelectionBinding

    init {
        // Sizes the view to wrap its content; a parent that applies its own layout params replaces
        // these.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Inflates with attachToParent true, so the layout becomes a child of this FrameLayout.
        binding =
            AddressSelectionBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun selectSuggestedAddress() {
        binding.suggestedAddressRadioButton.isChecked = true
    }

    // The suggested button is checked first, so it wins if both read as checked. NO_SELECTION is
    // returned only when neither button is checked.
    fun getSelectedAddressType(): SelectedAddressType {
        return when {
            binding.suggestedAddressRadioButton.isChecked -> SelectedAddressType.SUGGESTED_ADDRESS
            binding.userAddressRadioButton.isChecked -> SelectedAddressType.USER_ADDRESS
            else -> SelectedAddressType.NO_SELECTION
        }
    }

    // Only street, house number, zip code and city are shown; names are not part of the label.
    fun setSuggestedAddress(address: ShopAddressSuggestion) {
        binding.suggestedAddressTextView.text = context.getString(
            R.string.label_address_template,
            address.street,
            address.houseNumber,
            address.zipCode,
            address.city
        )
    }

    fun setUserEnteredAddress(address: ShopAddressResult.ShopCustomerAddress) {
        binding.userAddressTextView.text = context.getString(
            R.string.label_address_template,
            address.street,
            address.houseNumber,
            address.zipCode,
            address.city
        )
    }

    companion object {

        enum class SelectedAddressType {
            SUGGESTED_ADDRESS,
            USER_ADDRESS,
            NO_SELECTION
        }
    }
}

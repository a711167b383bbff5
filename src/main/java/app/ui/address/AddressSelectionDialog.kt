/*
 * Lets the user choose between a suggested address and the address they entered, inside an
 * AlertDialog. The content view is filled with both addresses and the suggestion is preselected.
 * Pressing the positive button passes the selected type to the caller's callback. The negative
 * button, cancelling and dismissing each call dismiss on the dialog.
 */
package app.ui.address

import address.ShopAddressResult
import address.ShopAddressSuggestion
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

abstract class AddressSelectionDialog {

    companion object {

        fun show(
            context: Context,
            addressSelectedAction: (AddressSelectionView.Companion.SelectedAddressType) -> Unit,
            suggestedAddress: ShopAddressSuggestion,
            userAddress: ShopAddressResult.ShopCustomerAddress
        ) {

            // The same view instance is captured by the positive-button lambda, so the selection
            // is read from it at click time, not when the dialog is built.
            val content = createView(
                context,
                suggestedAddress,
                userAddress
            )

            AlertDialog.Builder(context)
                .setTitle(R.string.title_choose_address)
                .setView(content)
                .setPositiveButton(R.string.dialog_positive_button) { dialog, id ->
                    onAddressSelected(
                        addressSelectedAction,
                        content,
                        dialog,
                        id
                    )
                }
                .setNegativeButton(R.string.dialog_negative_button) { dialog, _ ->
                    onNegativeClicked(dialog)
                }
                .setOnCancelListener { dialog ->
                    onCancelled(dialog)
                }
                .setOnDismissListener { dialog ->
                    onDismissed(dialog)
                }
                .show()
        }

        /**
         * Fills both address labels and checks the suggested option. If the user changes nothing,
         * confirming reports SUGGESTED_ADDRESS.
         */
        private fun createView(
            context: Context,
            suggestedAddress: ShopAddressSuggestion,
            userAddress: ShopAddressResult.ShopCustomerAddress
        ): AddressSelectionView {
            return AddressSelectionView(context = context).apply {
                setSuggestedAddress(suggestedAddress)
                setUserEnteredAddress(userAddress)
                selectSuggestedAddress()
            }
        }

        /**
         * Forwards exactly one SelectedAddressType to the caller; the dialog and button id are not
         * used here.
         */
        private fun onAddressSelected(
            addressSelectedAction: (AddressSelectionView.Companion.SelectedAddressType) -> Unit,
            addressSelectionView: AddressSelectionView,
            dialog: DialogInterface,
            @Suppress("UNUSED_PARAMETER") id: Int
        ) {
            addressSelectedAction(
                addressSelectionView.getSelectedAddressType()
            )
        }

        /**
         * Declining reports nothing to the caller; it only closes the dialog.
         */
        private fun onNegativeClicked(dialog: DialogInterface) {
            dialog.dismiss()
        }

        private fun onCancelled(dialog: DialogInterface) {
            dialog.dismiss()
        }

        private fun onDismissed(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }
}

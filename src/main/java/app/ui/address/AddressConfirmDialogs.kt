/*
 * Shows a confirmation dialog that displays a customer address and runs a caller-supplied action
 * only when the user confirms.
 */
package app.ui.address

import address.ShopAddressResult
import android.content.Context
import android.view.LayoutInflater
import de.mineto.app.style.view.dialog.AppDialog
import ui.binding.AddressConfirmBinding

abstract class AddressConfirmDialogs {

    companion object {

        /**
         * The message resource must hold six format placeholders in this order: first name, last
         * name, street, house number, zip code, city. String.format uses the default locale.
         */
        fun showAddressConfirmation(
            context: Context,
            address: ShopAddressResult.ShopCustomerAddress,
            submitAction: () -> Unit
        ) {
            val inflater = LayoutInflater.from(context)
            val dialogView = AddressConfirmBinding.inflate(inflater)
            dialogView.addressTextView.text = String.format(
                context.getString(R.string.address_confirmation_message),
                address.firstName,
                address.lastName,
                address.street,
                address.houseNumber,
                address.zipCode,
                address.city
            )

            // Only the positive button gets an action. The negative button is given text alone, so
            // declining just closes the dialog with no callback.
            AppDialog.showContent(
                context = context,
                contentView = dialogView.root,
                clickActions = AppDialog.ClickActions(
                    onPositiveClickText = context.getString(R.string.address_confirmation_positive),
                    onPositiveClickAction = submitAction,
                    onNegativeClickText = context.getString(R.string.address_confirmation_negative)
                )
            )
        }
    }
}

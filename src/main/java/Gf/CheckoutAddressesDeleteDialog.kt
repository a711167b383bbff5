/*
 * Shows the delete-address confirmation as a themed modal dialog, with DeleteDialogCard as its
 * content and actions.onDismiss handling dismiss requests such as back presses.
 */
package Gf

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import app.customer.Address
import checkout.address.actions.CheckoutAddressesDialogActions
import de.mineto.app.style.composable.theme.AppTheme

@Composable
internal fun CheckoutAddressesDeleteDialog(
    visible: Boolean,
    address: Address,
    actions: CheckoutAddressesDialogActions
) {
    // Nothing is composed while visible is false, so the caller shows or hides the dialog by
    // changing this flag.
    if (visible) {
        AppTheme {
            Dialog(
                onDismissRequest = actions.onDismiss
            ) {
                DeleteDialogCard(
                    address = address,
                    actions = actions
                )
            }
        }
    }
}

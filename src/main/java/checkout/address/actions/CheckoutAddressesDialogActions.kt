/*
 * Bundles the confirm-delete and dismiss callbacks for the delete dialog.
 */
package checkout.address.actions

internal data class CheckoutAddressesDialogActions(
    val onDeleteClick: () -> Unit,
    val onDismiss: () -> Unit
)

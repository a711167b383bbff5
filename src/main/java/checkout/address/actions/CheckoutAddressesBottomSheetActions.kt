/*
 * Bundles the edit, delete and dismiss callbacks for the bottom sheet.
 */
package checkout.address.actions

internal data class CheckoutAddressesBottomSheetActions(
    val onEditAddressClick: () -> Unit,
    val onDeleteAddressClick: () -> Unit,
    val onDismiss: () -> Unit
)

/*
 * Bundles the retry and add-address callbacks with the per-item callbacks.
 */
package checkout.address.actions

internal data class CheckoutAddressesContentActions(
    val onRetryClick: () -> Unit,
    val onAddAddressClick: () -> Unit,
    val itemActions: CheckoutAddressesItemActions
)

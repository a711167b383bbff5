/*
 * Bundles the per-address callbacks; each one receives the AddressItem acted on.
 */
package checkout.address.actions

import app.address.AddressItem

internal data class CheckoutAddressesItemActions(
    val onEditClick: (AddressItem) -> Unit,
    val onClick: (AddressItem) -> Unit
)

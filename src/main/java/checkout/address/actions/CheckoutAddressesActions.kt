/*
 * Groups the top bar and content callback sets into one value.
 */
package checkout.address.actions

import checkoutaddressesmodel.CheckoutAddressesTopBarActions

internal data class CheckoutAddressesActions(
    val topBarActions: CheckoutAddressesTopBarActions,
    val contentActions: CheckoutAddressesContentActions
)

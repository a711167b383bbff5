package checkout.address.actions

/**
 * Bundles top-bar and content callbacks so they travel as one value.
 */
internal data class CheckoutAddressesActions(
    val topBarActions: CheckoutAddressesTopBarActions,
    val contentActions: CheckoutAddressesContentActions
)

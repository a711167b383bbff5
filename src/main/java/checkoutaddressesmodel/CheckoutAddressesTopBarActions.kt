package checkoutaddressesmodel

/**
 * The checkout addresses' top bar callback (CheckoutAddressesTopBar closes the screen with it).
 */
data class CheckoutAddressesTopBarActions(
    val onCloseClick: () -> Unit
)

/*
 * Bundles the six no-argument callbacks that the address section of the checkout screen fires.
 */
package checkout4

data class AddressSectionClickActions(
    val onChangeDeliveryAddressClick: () -> Unit,
    val onChangeInvoiceAddressClick: () -> Unit,
    val onAddDeliveryAddressClick: () -> Unit,
    val onAddInvoiceAddressClick: () -> Unit,
    val onClearDifferingDeliveryAddress: () -> Unit,
    val onChangeDeliveryAreaClick: () -> Unit,
)

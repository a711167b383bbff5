/*
 * Groups the callbacks for picking a suggested address, adding a new invoice address, navigating
 * back and retrying.
 */
package invoiceaddress2

import address.ShopAddressResult

data class InvoiceAddressSelectionActions(
    val onSuggestedAddressSelected: (ShopAddressResult.ShopCustomerAddress) -> Unit,
    val onNewInvoiceAddressClicked: () -> Unit,
    val onNavigationBackClicked: () -> Unit,
    val onRetryClicked: () -> Unit
)

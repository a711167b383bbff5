package invoiceaddress2

/**
 * Groups the four callbacks into one value; equality compares the lambda references.
 */
data class InvoiceAddressSelectionActions(
    val onSuggestedAddressSelected: (InvoiceSuggestedAddress) -> Unit,
    val onNewInvoiceAddressClicked: () -> Unit,
    val onNavigationBackClicked: () -> Unit,
    val onRetryClicked: () -> Unit
)

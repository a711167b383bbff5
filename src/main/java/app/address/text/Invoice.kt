package app.address.text

/**
 * An order's invoice or correction document: its number and what kind of document it is.
 */
data class Invoice(
    val number: String,
    val type: InvoiceDocumentType,
)

/*
 * Maps document type strings case-insensitively to INVOICE or CORRECTION; parse never returns
 * UNKNOWN.
 */
package app.address.text

enum class InvoiceDocumentType {

    INVOICE,
    CORRECTION,
    UNKNOWN;

    companion object {

        /**
         * For example "invoice" matches INVOICE, while "unknown" or any other text throws
         * IllegalArgumentException.
         */
        fun parse(documentType: String): InvoiceDocumentType {
            return when (documentType.uppercase()) {
                INVOICE.name -> INVOICE
                CORRECTION.name -> CORRECTION
                else -> throw IllegalArgumentException(
                    "the $documentType argument does not match any type of InvoiceDocumentType !"
                )
            }
        }
    }
}

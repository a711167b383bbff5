/*
 * Supplies three path prefixes, each empty unless a subclass overrides it.
 */
package com.mineto.digital.msco.core.receipts

open class ReceiptPathPrefixProvider() {
    open val orderPathPrefix: String
        get() = ""

    open val invoicePathPrefix: String
        get() = ""

    open val invoiceAvailablePathPrefix: String
        get() = ""
}

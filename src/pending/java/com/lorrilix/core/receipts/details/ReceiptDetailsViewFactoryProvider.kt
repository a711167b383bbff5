/*
 * Holds one mutable, process-wide receipt details view factory, set to a default instance.
 */
package com.lorrilix.core.receipts.details

object ReceiptDetailsViewFactoryProvider {
    @JvmStatic
    var factory: ReceiptDetailsViewFactory = DefaultReceiptDetailsViewFactory()
}

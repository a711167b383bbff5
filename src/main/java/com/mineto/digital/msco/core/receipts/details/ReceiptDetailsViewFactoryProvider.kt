package com.mineto.digital.msco.core.receipts.details

import com.mineto.digital.msco.util.util.mutableLazy

/**
 * Central singleton holder for the [ReceiptDetailsViewFactory] instance.
 */
object ReceiptDetailsViewFactoryProvider {
    /**
     * Defaults to DefaultReceiptDetailsViewFactory; being a var, callers can assign another
     * factory that later reads then get.
     */
    @JvmStatic
    var factory: ReceiptDetailsViewFactory by mutableLazy { DefaultReceiptDetailsViewFactory() }
}

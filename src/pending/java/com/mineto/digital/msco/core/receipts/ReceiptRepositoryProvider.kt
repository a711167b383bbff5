package com.mineto.digital.msco.core.receipts

import com.mineto.digital.msco.util.util.mutableLazy

import ev0.b1_2

object ReceiptRepositoryProvider {
    /**
     * The repository is built on first read unless a different one is assigned first.
     */
    @JvmStatic
    var repository: ReceiptRepository by mutableLazy {
        ReceiptRepository(b1_2.b())
    }
}

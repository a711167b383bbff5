/*
 * Exposes a settable, statically accessible repository whose default instance is built with the IO
 * dispatcher.
 */
package com.mineto.digital.msco.core.receipts

import com.mineto.digital.msco.util.util.mutableLazy
import kotlinx.coroutines.Dispatchers

object ReceiptRepositoryProvider {
    @JvmStatic
    var repository: ReceiptRepository by mutableLazy {
        ReceiptRepository(Dispatchers.IO)
    }
}

/*
 * Holds a single ReceiptRepository in a settable static property that Java callers can also reach.
 */
package com.lorrilix.core.receipts

import fi0.g1_2

object ReceiptRepositoryProvider {
    @JvmStatic
    var repository: ReceiptRepository  = ReceiptRepository(g1_2.b())
}

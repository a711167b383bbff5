/*
 * Holds one lazily created PaymentRepository that callers can also reassign.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.util.util.mutableLazy

object PaymentRepositoryProvider {

    @JvmStatic
    var repository: PaymentRepository by mutableLazy {
        PaymentRepository()
    }
}

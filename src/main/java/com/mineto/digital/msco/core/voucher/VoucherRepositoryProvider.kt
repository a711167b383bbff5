/*
 * Holds the shared VoucherRepository, created by default and replaceable by assignment.
 */
package com.mineto.digital.msco.core.voucher

import com.mineto.digital.msco.util.util.mutableLazy

object VoucherRepositoryProvider {

    @JvmStatic
    var repository: VoucherRepository by mutableLazy { VoucherRepository() }
}

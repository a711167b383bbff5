/*
 * Holds the shared layout factory, defaulting to DefaultVoucherLayoutFactory and replaceable by
 * assignment.
 */
package com.mineto.digital.msco.core.voucher

import com.mineto.digital.msco.util.util.mutableLazy

object VoucherLayoutFactoryProvider {

    @JvmStatic
    var factory: VoucherLayoutFactory by mutableLazy<VoucherLayoutFactory> { DefaultVoucherLayoutFactory() }
}

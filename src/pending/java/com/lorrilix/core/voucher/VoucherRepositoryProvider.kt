/*
 * Holds one shared VoucherRepository, which can be replaced because it is a var.
 */
package com.lorrilix.core.voucher

internal object VoucherRepositoryProvider {
    @JvmStatic
    var repository = VoucherRepository()
}

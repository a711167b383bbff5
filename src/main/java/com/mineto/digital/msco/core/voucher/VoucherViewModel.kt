/*
 * Reads voucherItems once from the repository current at construction, while toggleState looks the
 * repository up on every call.
 */
package com.mineto.digital.msco.core.voucher

import androidx.lifecycle.ViewModel

class VoucherViewModel : ViewModel() {
    val voucherItems = VoucherRepositoryProvider.repository.voucherItems

    fun toggleState(voucher: Voucher) {
        VoucherRepositoryProvider.repository.toggleState(voucher)
    }
}

/*
 * Adds the voucher repository's redeemed vouchers to the cart view model, and re-evaluates the
 * cart after each voucher removal.
 */
package com.mineto.digital.msco.core.cart

import com.mineto.digital.msco.core.voucher.VoucherRepository
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider

internal class CartWithVouchersViewModel : CartViewModel() {

    private val mVoucherRepository: VoucherRepository = VoucherRepositoryProvider.repository

    val redeemedVouchers
        get() = mVoucherRepository.redeemedVouchers

    fun removeVoucher(voucherId: String) {
        mVoucherRepository.removeVoucher(voucherId)
        // Runs after the removal so the new evaluation no longer includes the removed voucher.
        evaluateCart()
    }
}

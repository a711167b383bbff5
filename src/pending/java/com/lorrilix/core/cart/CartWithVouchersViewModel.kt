/*
 * Adds voucher data to the cart view model: redeemed vouchers come from the voucher repository,
 * and removing one re-evaluates the cart.
 */
package com.lorrilix.core.cart

import androidx.lifecycle.LiveData
import com.lorrilix.core.voucher.Voucher
import com.lorrilix.core.voucher.VoucherRepository
import com.lorrilix.core.voucher.VoucherRepositoryProvider
import com.lorrilix.util.resource.Resource

class CartWithVouchersViewModel : CartViewModel() {

    private val voucherRepository: VoucherRepository = VoucherRepositoryProvider.repository

    val redeemedVouchers: LiveData<Resource<List<Voucher>>>
        get() = voucherRepository.getRedeemedVouchers()

    fun removeVoucher(voucherId: String) {
        voucherRepository.removeVoucher(voucherId)
        // Runs after the removal so the evaluation reflects the remaining vouchers.
        evaluateCart()
    }
}

/*
 * Callbacks the voucher cart list raises on top of CartListener: remove a voucher by id, open the
 * voucher list, or open one voucher's details.
 */
package com.lorrilix.core.cart

import com.lorrilix.core.voucher.Voucher

interface CartWithVouchersListener : CartListener {

    fun onRemoveVoucher(voucherId: String)
    fun onShowVouchers()
    fun onShowVoucherDetails(voucher: Voucher)
}

package com.mineto.digital.msco.core.cart

/**
 * Cart item callbacks, plus opening the vouchers from the cart's add-voucher row.
 */
interface CartWithVouchersListener : CartListener {
    fun onShowVouchers()
}

/*
 * Sealed root of screen states; every case must expose an internal voucher list.
 */
package com.mineto.digital.msco.core2.cart.ui.model

sealed class CartScreenState {
    internal abstract val voucherList: List<VoucherListItem>
}

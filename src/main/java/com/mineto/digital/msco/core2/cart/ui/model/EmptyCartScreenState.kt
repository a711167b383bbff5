/*
 * Screen state for an empty cart; it holds only the voucher list.
 */
package com.mineto.digital.msco.core2.cart.ui.model

data class EmptyCartScreenState(
    override val voucherList: List<VoucherListItem>,
) : CartScreenState()

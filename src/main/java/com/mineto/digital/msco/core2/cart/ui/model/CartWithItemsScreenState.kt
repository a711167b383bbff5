/*
 * State of a cart with items: vouchers, product states, loyalty totals, quantity and footer state.
 */
package com.mineto.digital.msco.core2.cart.ui.model

import com.mineto.digital.msco.core2.network.cart.CartEvaluationResponseTotalCustomerLoyalty

/**
 * dialogState defaults to null, so no dialog is shown unless one is passed.
 */
data class CartWithItemsScreenState(
    override val voucherList: List<VoucherListItem>,
    val productCartItemStates: List<ProductCartItemState>,
    val dialogState: DialogState? = null,
    val totalCustomerLoyalty: CartEvaluationResponseTotalCustomerLoyalty?,
    val totalQuantity: Int,
    val cartPaymentFooterState: CartPaymentFooterState,
) : CartScreenState()

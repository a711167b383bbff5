/*
 * Footer state with the discounted total as text, plus an optional discount text.
 */
package com.mineto.digital.msco.core2.cart.ui.model

data class CartPaymentFooterEvaluatedState(
    val discountedTotalPrice: String,
    val totalDiscount: String?,
) : CartPaymentFooterState()

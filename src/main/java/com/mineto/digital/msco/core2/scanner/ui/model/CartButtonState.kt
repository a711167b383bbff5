/*
 * Pairs the cart item count with the discounted total's price state.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

data class CartButtonState(
    val totalQuantity: Int,
    val discountedTotalPrice: CartButtonTotalPrice,
)

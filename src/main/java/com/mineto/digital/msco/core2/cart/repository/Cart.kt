/*
 * Groups a cart's products, vouchers and evaluation state, and exposes the summed quantity of all
 * products.
 */
package com.mineto.digital.msco.core2.cart.repository

data class Cart(
    val evaluationState: CartEvaluationState,
    val products: List<CartProduct>,
    val vouchers: List<CartVoucher>
) {
    val totalProductQuantity: Int
        get() = products.sumOf { it.quantity }
}

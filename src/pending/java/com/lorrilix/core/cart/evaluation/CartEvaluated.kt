/*
 * Cart-wide evaluation state that carries a completed evaluation result.
 */
package com.lorrilix.core.cart.evaluation

data class CartEvaluated(
    val result: CartEvaluationResult,
) : CartEvaluationState()

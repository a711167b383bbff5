/*
 * A cart-level state that carries a finished evaluation result.
 */
package com.mineto.digital.msco.core.cart.evaluation

data class CartEvaluated(val result: CartEvaluationResult) : CartEvaluationState()

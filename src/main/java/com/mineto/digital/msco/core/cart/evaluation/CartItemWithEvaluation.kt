package com.mineto.digital.msco.core.cart.evaluation

/**
 * The item states that may carry an evaluation (needs evaluation, loading, evaluated).
 */
sealed class CartItemWithEvaluation : CartItemEvaluationState() {
    abstract val evaluation: CartItemEvaluation?
}

/*
 * An item loading state whose evaluation may be null, unlike CartItemEvaluated.
 */
package com.mineto.digital.msco.core.cart.evaluation

data class CartItemEvaluationLoading(override val evaluation: CartItemEvaluation?) : CartItemWithEvaluation()

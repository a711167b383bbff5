/*
 * An item state that holds a non-null CartItemEvaluation.
 */
package com.mineto.digital.msco.core.cart.evaluation

data class CartItemEvaluated(override val evaluation: CartItemEvaluation) : CartItemWithEvaluation()

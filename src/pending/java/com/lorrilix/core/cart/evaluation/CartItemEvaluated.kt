/*
 * Per-item evaluation state that carries a successful evaluation of the item.
 */
package com.lorrilix.core.cart.evaluation

class CartItemEvaluated(val evaluation: CartItemEvaluation) : CartItemEvaluationState()

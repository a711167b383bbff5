/*
 * Marks a cart item as still awaiting evaluation, optionally keeping a previous one.
 */
package com.mineto.digital.msco.core.cart.evaluation

data class CartItemNeedsEvaluation(
    override val evaluation: CartItemEvaluation? = null,
) : CartItemWithEvaluation()

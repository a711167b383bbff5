/*
 * Closed base for per-item evaluation states, such as evaluated or error.
 */
package com.lorrilix.core.cart.evaluation

sealed class CartItemEvaluationState

/*
 * Closed base for the cart-wide evaluation states that CartEvaluation switches on.
 */
package com.lorrilix.core.cart.evaluation

sealed class CartEvaluationState

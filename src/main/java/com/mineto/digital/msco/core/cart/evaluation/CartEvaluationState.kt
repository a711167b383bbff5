/*
 * The sealed root of cart-level evaluation states, such as CartEvaluated.
 */
package com.mineto.digital.msco.core.cart.evaluation

sealed class CartEvaluationState

/*
 * The sealed root of per-item evaluation states, which covers errors, loading and evaluated items.
 */
package com.mineto.digital.msco.core.cart.evaluation

sealed class CartItemEvaluationState

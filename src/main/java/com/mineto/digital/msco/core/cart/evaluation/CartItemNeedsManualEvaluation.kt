/*
 * Stateless singleton CartItemEvaluationState, so all uses share one instance.
 */
package com.mineto.digital.msco.core.cart.evaluation

object CartItemNeedsManualEvaluation : CartItemEvaluationState()

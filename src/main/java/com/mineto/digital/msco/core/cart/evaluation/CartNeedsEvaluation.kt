/*
 * Singleton state meaning the whole cart has yet to be evaluated.
 */
package com.mineto.digital.msco.core.cart.evaluation

data object CartNeedsEvaluation : CartEvaluationState()

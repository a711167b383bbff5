/*
 * Contract for computing a cart's total from its items, promotions and a site ID, reporting a
 * Resource-wrapped result through an optional callback, with a call to cancel the computation.
 */
package com.mineto.digital.msco.core.cart

import com.mineto.digital.msco.core.cart.evaluation.CartEvaluationResult
import com.mineto.digital.msco.core.networking.base.request.PromotionRequest
import com.mineto.digital.msco.util.resource.Resource

interface CartEvaluator {

    fun computeTotal(
            cartItems: List<CartItem>,
            promotions: List<PromotionRequest>,
            siteId: String,
            callback: CartEvaluatorCallback?
    )

    fun cancelComputation()

    fun interface CartEvaluatorCallback {
        fun onCartEvaluationComplete(evaluatedCart: Resource<CartEvaluationResult?>)
    }
}

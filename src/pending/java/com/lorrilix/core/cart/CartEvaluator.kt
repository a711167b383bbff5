/*
 * Declares a callback-based cart total computation over items, optional promotions, nonce and site
 * id, with results delivered as a Resource, plus a cancellation request.
 */
package com.lorrilix.core.cart

import com.lorrilix.core.cart.evaluation.CartEvaluationResult
import com.lorrilix.core.networking.base.request.PromotionRequest
import com.lorrilix.util.resource.Resource

interface CartEvaluator {

    interface CartEvaluatorCallback {
        fun onCartEvaluationComplete(evaluatedCart: Resource<CartEvaluationResult>)
    }

    fun computeTotal(cartItems: List<CartItem>, promotions: List<PromotionRequest>?, validationNonce: String?, siteId: String?, callback: CartEvaluatorCallback)

    fun cancelComputation()

}

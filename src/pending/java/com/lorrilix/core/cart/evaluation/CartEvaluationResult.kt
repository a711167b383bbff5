/*
 * Holds the cart totals before and after discounts, the applied promotions, a verification flag
 * with its nonce, and optional evaluations for each item.
 */
package com.lorrilix.core.cart.evaluation

import com.lorrilix.core.networking.base.response.PromotionResponse

open class CartEvaluationResult(
    val totalBeforeDiscounts: Double,
    val discountedTotal: Double,
    val discounts: MutableList<PromotionResponse> = mutableListOf(),
    val needsVerification: Boolean,
    val verificationNonce: String?,
    val evaluatedItems: MutableList<EvaluatedCartItem>?,
)

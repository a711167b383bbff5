/*
 * The outcome of evaluating a whole cart: totals before and after discounts, the applied
 * promotions, an optional loyalty benefit and the per-item evaluations.
 */
package com.mineto.digital.msco.core.cart.evaluation

import com.mineto.digital.msco.core.networking.base.response.PromotionResponse
import com.mineto.digital.msco.core.networking.cart.TotalCustomerLoyalty

open class CartEvaluationResult(
    val totalBeforeDiscounts: Double,
    val discountedTotal: Double,
    val discounts: List<PromotionResponse> = mutableListOf(),
    val totalCustomerLoyaltyBenefit: TotalCustomerLoyalty?,
    val evaluatedItems: List<EvaluatedCartItem>
)

/*
 * The pricing of one cart item: its prices and totals before and after discounts, the applied
 * promotions, and an optional deposit and loyalty badge.
 */
package com.mineto.digital.msco.core.cart.evaluation

import com.mineto.digital.msco.core.networking.base.response.PromotionResponse

data class CartItemEvaluation(
    val basePrice: Double,
    val baseTotal: Double,
    val discountedPrice: Double,
    val discountedTotal: Double,
    val discounts: List<PromotionResponse> = mutableListOf(),
    val deposit: Double?,
    val customerLoyaltyBadge: String?
)

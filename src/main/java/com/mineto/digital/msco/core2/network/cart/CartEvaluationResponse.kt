/*
 * Carries a cart evaluation result decoded via kotlinx.serialization: totals, promotions,
 * positions and optional loyalty data.
 */
package com.mineto.digital.msco.core2.network.cart

import kotlinx.serialization.Serializable

/**
 * Loyalty defaults to null, so it may be absent; the other four fields are required when decoding.
 */
@Serializable
data class CartEvaluationResponse(
    val discountedTotal: Double,
    val discount: Double,
    val promotions: List<CartEvaluationResponsePromotion>,
    val positions: List<CartEvaluationResponsePosition>,
    val totalCustomerLoyalty: CartEvaluationResponseTotalCustomerLoyalty? = null,
)

/*
 * Serializable promotion entry in a cart evaluation response; only promotionId may be null.
 */
package com.mineto.digital.msco.core2.network.cart

import kotlinx.serialization.Serializable

@Serializable
data class CartEvaluationResponsePromotion(
        val description: String,
        val value: Double,
        val promotionId: String?
)

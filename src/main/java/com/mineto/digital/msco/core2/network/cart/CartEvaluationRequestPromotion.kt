/*
 * Wraps a single promotion identifier, so each promotion serializes as an object with one field
 * rather than as a bare string.
 */
package com.mineto.digital.msco.core2.network.cart

import kotlinx.serialization.Serializable

@Serializable
data class CartEvaluationRequestPromotion(
    val promotionId : String
)

/*
 * Holds a site identifier, the cart's positions and promotions, and a Long timestamp as one value
 * that kotlinx serialization can encode.
 */
package com.mineto.digital.msco.core2.network.cart

import kotlinx.serialization.Serializable

@Serializable
data class CartEvaluationRequest(
    val siteId : String,
    val positions : List<CartEvaluationRequestPosition>,
    val promotions : List<CartEvaluationRequestPromotion>,
    val timestamp : Long
)

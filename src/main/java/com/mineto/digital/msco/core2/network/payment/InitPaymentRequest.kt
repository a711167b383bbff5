/*
 * Serializable request body pairing a site ID with lists of promotions and order positions.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.Serializable

@Serializable
data class InitPaymentRequest(
    val siteId: String,
    val promotions: List<Promotion>,
    val orderPositions: List<OrderPosition>
)

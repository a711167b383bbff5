/*
 * Serializable value that identifies one promotion by its promotionId string.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.Serializable

@Serializable
data class Promotion(
    val promotionId: String
)

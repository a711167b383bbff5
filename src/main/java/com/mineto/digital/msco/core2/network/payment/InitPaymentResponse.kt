/*
 * Serializable reply that carries a transaction identifier and a discounted total as a Double.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.Serializable

@Serializable
data class InitPaymentResponse(
    val transactionId: String,
    val discountedTotal: Double
)

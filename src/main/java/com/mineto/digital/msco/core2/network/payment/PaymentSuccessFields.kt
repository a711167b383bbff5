/*
 * Serializable payload that holds the exit gate code from a successful payment response.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentSuccessFields(
    val exitGateCode: String
)

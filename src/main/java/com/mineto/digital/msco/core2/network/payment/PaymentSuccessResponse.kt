/*
 * Successful payment action whose only content is the additional fields holding the exit gate
 * code.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SHOW_SUCCESS")
data class PaymentSuccessResponse(
    val additionalFields: PaymentSuccessFields
) : PaymentActionResponse()

/*
 * Payment action with no payload, decoded when "currentAction" is SHOW_ERROR, as one shared
 * instance.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SHOW_ERROR")
data object PaymentErrorResponse: PaymentActionResponse()

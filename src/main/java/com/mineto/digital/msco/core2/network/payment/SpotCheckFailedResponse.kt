/*
 * Payment action with no fields, decoded as a single shared instance when the type is
 * SPOT_CHECK_FAILED.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SPOT_CHECK_FAILED")
data object SpotCheckFailedResponse : PaymentActionResponse()

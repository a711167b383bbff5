/*
 * Payment action with no fields, decoded as a single object instance whenever the incoming type
 * matches this serial name.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CONTINUE_PAYMENT_AT_CASH_REGISTER_AFTER_SUCCESSFUL_SPOT_CHECK")
data object SpotCheckSuccessResponse : PaymentActionResponse()

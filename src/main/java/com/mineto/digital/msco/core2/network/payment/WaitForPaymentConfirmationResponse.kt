/*
 * Payment action with no fields, matched by its serial name and decoded as one shared instance.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("WAIT_FOR_CASH_REGISTER_PAYMENT_CONFIRMATION")
data object WaitForPaymentConfirmationResponse : PaymentActionResponse()

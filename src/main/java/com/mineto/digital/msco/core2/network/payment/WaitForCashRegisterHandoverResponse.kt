/*
 * Payment action with no fields, selected by type name WAIT_FOR_CASH_REGISTER_HANDOVER and shared
 * as one object.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("WAIT_FOR_CASH_REGISTER_HANDOVER")
data object WaitForCashRegisterHandoverResponse : PaymentActionResponse()

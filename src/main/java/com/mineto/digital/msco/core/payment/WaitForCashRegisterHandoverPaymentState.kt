/*
 * Payment state held while awaiting the cash register handover, keeping the init response and
 * product count.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse

data class WaitForCashRegisterHandoverPaymentState(
    val payAtCashRegisterParams: WaitForCashRegisterHandoverParamsResponse?,
    val initPaymentResponse: InitPaymentResponse,
    val numProducts: Int
) : PaymentState()

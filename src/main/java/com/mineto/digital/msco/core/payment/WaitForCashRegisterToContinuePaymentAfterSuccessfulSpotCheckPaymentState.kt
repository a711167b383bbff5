/*
 * Payment state while the cash register continues payment after a successful spot check; it passes
 * CANNOT_CANCEL to PaymentState instead of relying on the default.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse

data class WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState(
    val payAtCashRegisterParams: ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse,
    val initPaymentResponse: InitPaymentResponse,
    val numProducts: Int
) : PaymentState(CancellationState.CANNOT_CANCEL())

/*
 * Payment state holding forced-verification parameters, the payment-initialisation response and a
 * product count; it passes a new CANNOT_CANCEL instance to PaymentState.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse

data class WaitForSpotCheckAtExitGatePaymentState(
    val forcedVerificationParams: ForcedVerificationParamsResponse,
    val initPaymentResponse: InitPaymentResponse,
    val numProducts: Int
) : PaymentState(CancellationState.CANNOT_CANCEL())

/*
 * Payment state with the same three fields as WaitForSpotCheckAtExitGatePaymentState, also built
 * with CANNOT_CANCEL; being a data class, two instances compare equal when all fields match.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse

data class WaitForSpotCheckPaymentState(
    val forcedVerificationParams: ForcedVerificationParamsResponse,
    val initPaymentResponse: InitPaymentResponse,
    val numProducts: Int
) : PaymentState(CancellationState.CANNOT_CANCEL())

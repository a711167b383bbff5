/*
 * Payment state awaiting exit gate confirmation, holding checkout parameters, the init response
 * and product count, built with CANNOT_CANCEL.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse

data class WaitForExitGateConfirmationPaymentState(
    val exitGateCheckoutParams: ExitGateCheckoutParamsResponse,
    val initPaymentResponse: InitPaymentResponse,
    val numProducts: Int
) : PaymentState(CancellationState.CANNOT_CANCEL())

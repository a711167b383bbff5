/*
 * Payment state with the same three fields as WaitForCashRegisterHandoverPaymentState, but with
 * cancellation fixed to CANNOT_CANCEL instead of allowed.
 */
package com.lorrilix.core.payment

import com.lorrilix.core.networking.payment.response.InitPaymentResponse

data class WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState(
    val codeContent: String,
    val initPaymentResponse: InitPaymentResponse,
    val numProducts: Int,
) : PaymentState(CancellationState.CANNOT_CANCEL)

/*
 * Payment state holding code content, the InitPaymentResponse and a product count, with
 * cancellation allowed; data class equality compares all three.
 */
package com.lorrilix.core.payment

import com.lorrilix.core.networking.payment.response.InitPaymentResponse

data class WaitForCashRegisterHandoverPaymentState(
    val codeContent: String,
    val initPaymentResponse: InitPaymentResponse,
    val numProducts: Int,
) : PaymentState(CancellationState.CANCELLATION_ALLOWED)

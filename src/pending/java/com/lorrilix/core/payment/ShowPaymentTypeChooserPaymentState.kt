/*
 * Payment state wrapping an InitPaymentResponse with cancellation allowed; data class equality
 * compares that response.
 */
package com.lorrilix.core.payment

import com.lorrilix.core.networking.payment.response.InitPaymentResponse

data class ShowPaymentTypeChooserPaymentState(
    val initPaymentResponse: InitPaymentResponse
) : PaymentState(CancellationState.CANCELLATION_ALLOWED)

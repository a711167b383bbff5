/*
 * Payment state for paying in a web view, holding the transaction, payment type, method id and
 * redirect response, and built with ASK_BEFORE_CANCELLATION.
 */
package com.lorrilix.core.payment

import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.networking.payment.response.PaymentRedirectResponse

data class DoPaymentInWebviewPaymentState(
        val transactionId: String,
        val paymentType: PaymentType,
        val paymentMethodId: String,
        val paymentRedirectResponse: PaymentRedirectResponse
) : PaymentState(CancellationState.ASK_BEFORE_CANCELLATION)

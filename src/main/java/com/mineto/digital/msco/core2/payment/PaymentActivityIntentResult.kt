/*
 * Two possible outcomes of the payment screen, success or cancellation.
 */
package com.mineto.digital.msco.core2.payment

sealed class PaymentActivityIntentResult {
    data object PaymentSuccessResult : PaymentActivityIntentResult()

    data object PaymentCanceledResult : PaymentActivityIntentResult()
}

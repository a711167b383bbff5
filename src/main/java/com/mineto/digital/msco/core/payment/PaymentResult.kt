/*
 * Outcome of a payment: success with transaction id, an error message, or abandonment.
 */
package com.mineto.digital.msco.core.payment

sealed class PaymentResult {

    data class SuccessResult(val transactionId: String, val orderDownloaded: Boolean) : PaymentResult()
    data class ErrorResult(val error: String) : PaymentResult()
    object AbandonedResult : PaymentResult()
}

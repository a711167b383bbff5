/*
 * Sealed payment outcome: success with transaction id and order flag, an error message, or
 * abandonment.
 */
package com.lorrilix.core.payment

sealed class PaymentResult() {
    data class SuccessResult(val transactionId: String, val orderDownloaded: Boolean) : PaymentResult()
    data class ErrorResult(val error: String) : PaymentResult()
    object AbandonedResult : PaymentResult()
}

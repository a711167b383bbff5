/*
 * Payment state holding a transaction id and an order-downloaded flag, with cancellation allowed.
 */
package com.lorrilix.core.payment

data class SuccessPaymentState(
    val transactionId: String,
    val orderDownloaded: Boolean
) : PaymentState(CancellationState.CANCELLATION_ALLOWED)

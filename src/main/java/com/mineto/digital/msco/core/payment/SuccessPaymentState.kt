/*
 * Payment state with a transaction id and orderDownloaded flag, using CANNOT_CANCEL(false).
 */
package com.mineto.digital.msco.core.payment

data class SuccessPaymentState(
    val transactionId: String,
    val orderDownloaded: Boolean
) : PaymentState(CancellationState.CANNOT_CANCEL(false))

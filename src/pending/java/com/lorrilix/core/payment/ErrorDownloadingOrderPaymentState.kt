/*
 * State for a failed order download, keyed by transaction id, marked CANNOT_CANCEL.
 */
package com.lorrilix.core.payment

data class ErrorDownloadingOrderPaymentState(
        val transactionId: String
) : PaymentState(CancellationState.CANNOT_CANCEL)

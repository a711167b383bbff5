/*
 * State for a failed order download, keyed by transaction id, with a CANNOT_CANCEL setting.
 */
package com.mineto.digital.msco.core.payment

data class ErrorDownloadingOrderPaymentState(val transactionId: String) : PaymentState(CancellationState.CANNOT_CANCEL())

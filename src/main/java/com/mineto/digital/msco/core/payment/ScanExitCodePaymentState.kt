/*
 * Payment state keeping a transaction id, built with CancellationState.CANNOT_CANCEL().
 */
package com.mineto.digital.msco.core.payment

data class ScanExitCodePaymentState(val transactionId: String) : PaymentState(CancellationState.CANNOT_CANCEL())

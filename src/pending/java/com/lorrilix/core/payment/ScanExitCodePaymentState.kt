/*
 * Payment state that holds a transaction id and fixes cancellation to CANNOT_CANCEL.
 */
package com.lorrilix.core.payment

data class ScanExitCodePaymentState(
    val transactionId: String
) : PaymentState(CancellationState.CANNOT_CANCEL)

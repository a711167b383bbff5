/*
 * Payment state holding a transaction id, with cancellation fixed to CANNOT_CANCEL.
 */
package com.lorrilix.core.payment

data class WaitForExitGateConfirmationPaymentState(
    val transactionId: String
) : PaymentState(CancellationState.CANNOT_CANCEL)

/*
 * Payment state carrying a transaction id; its cancellation policy is always CANNOT_CANCEL.
 */
package com.lorrilix.core.payment

data class WaitForSpotCheckAtExitGatePaymentState(
    val transactionId: String
) : PaymentState(CancellationState.CANNOT_CANCEL)

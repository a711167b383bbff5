/*
 * Carries a transaction id and passes CANNOT_CANCEL to its PaymentState base.
 */
package com.lorrilix.core.payment

data class WaitForSpotCheckPaymentState(val transactionId : String) : PaymentState(CancellationState.CANNOT_CANCEL)

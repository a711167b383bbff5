/*
 * Singleton state with no data after handover to the cash register, marked CANNOT_CANCEL.
 */
package com.lorrilix.core.payment

object HandoverToCashRegisterCompletePaymentState : PaymentState(CancellationState.CANNOT_CANCEL)

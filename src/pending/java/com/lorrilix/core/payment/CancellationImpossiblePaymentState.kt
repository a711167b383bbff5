/*
 * Payment state in which the payment cannot be cancelled.
 */
package com.lorrilix.core.payment

object CancellationImpossiblePaymentState : PaymentState(CancellationState.CANNOT_CANCEL)

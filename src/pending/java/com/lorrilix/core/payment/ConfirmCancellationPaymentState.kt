/*
 * Payment state that asks the user to confirm cancelling the payment.
 */
package com.lorrilix.core.payment

object ConfirmCancellationPaymentState : PaymentState(CancellationState.ASK_BEFORE_CANCELLATION)

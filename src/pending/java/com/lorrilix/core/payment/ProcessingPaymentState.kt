/*
 * Singleton payment state with no data whose cancellation policy is ASK_BEFORE_CANCELLATION.
 */
package com.lorrilix.core.payment

object ProcessingPaymentState : PaymentState(CancellationState.ASK_BEFORE_CANCELLATION)

/*
 * Singleton payment state without data whose cancellation policy is ASK_BEFORE_CANCELLATION.
 */
package com.lorrilix.core.payment

object SwitchToWebFormPaymentState : PaymentState(CancellationState.ASK_BEFORE_CANCELLATION)

/*
 * Payment state that asks the user before allowing cancellation.
 */
package com.lorrilix.core.payment

object AddNativeFormPaymentState : PaymentState(CancellationState.ASK_BEFORE_CANCELLATION)

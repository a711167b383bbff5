/*
 * Payment state singleton whose cancellation must be confirmed with the user first.
 */
package com.mineto.digital.msco.core.payment

object AddNativeFormPaymentState : PaymentState(
        cancellationState = CancellationState.ASK_BEFORE_CANCELLATION
)

/*
 * Payment state in which cancellation is blocked, with the warning shown by default.
 */
package com.mineto.digital.msco.core.payment

object CancellationImpossiblePaymentState : PaymentState(
    cancellationState = CancellationState.CANNOT_CANCEL()
)

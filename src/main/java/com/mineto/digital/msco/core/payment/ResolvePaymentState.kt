/*
 * Resolve phase; its cancellation state defaults to a fresh CANNOT_CANCEL instance.
 */
package com.mineto.digital.msco.core.payment

data class ResolvePaymentState(
    override val cancellationState: CancellationState = CancellationState.CANNOT_CANCEL()
) : PaymentState(cancellationState)

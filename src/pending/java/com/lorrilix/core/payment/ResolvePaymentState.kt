/*
 * Payment state whose overridable cancellation policy defaults to CANNOT_CANCEL and is passed to
 * the base constructor.
 */
package com.lorrilix.core.payment

data class ResolvePaymentState(
    override val cancellationState: CancellationState = CancellationState.CANNOT_CANCEL
) : PaymentState(cancellationState)

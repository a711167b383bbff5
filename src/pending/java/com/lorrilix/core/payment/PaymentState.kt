/*
 * Sealed, serializable base for payment states, each carrying a cancellation policy that defaults
 * to CANCELLATION_ALLOWED.
 */
package com.lorrilix.core.payment

import java.io.Serializable

sealed class PaymentState(
    open val cancellationState: CancellationState = CancellationState.CANCELLATION_ALLOWED
) : Serializable

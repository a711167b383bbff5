/*
 * Base for payment phases, each with a cancellation state that defaults to allowed.
 */
package com.mineto.digital.msco.core.payment

import java.io.Serializable

sealed class PaymentState(
    open val cancellationState: CancellationState = CancellationState.CANCELLATION_ALLOWED
) : Serializable {
}

/*
 * Closed set of cancellation modes, where only CANNOT_CANCEL carries data, namely whether to warn.
 */
package com.mineto.digital.msco.core.payment

sealed class CancellationState {
    object ASK_BEFORE_CANCELLATION : CancellationState()
    object CANCELLATION_ALLOWED : CancellationState()

    class CANNOT_CANCEL(val showWarning: Boolean = true) : CancellationState()
}

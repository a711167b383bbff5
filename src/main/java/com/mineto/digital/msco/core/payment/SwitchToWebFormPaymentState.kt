/*
 * Singleton payment state whose cancellation state is fixed to ASK_BEFORE_CANCELLATION.
 */
package com.mineto.digital.msco.core.payment

object SwitchToWebFormPaymentState :
    PaymentState(CancellationState.ASK_BEFORE_CANCELLATION)

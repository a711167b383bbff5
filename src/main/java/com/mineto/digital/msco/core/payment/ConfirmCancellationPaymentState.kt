/*
 * A single shared payment state tied to the ask-before-cancellation step of cancellation.
 */
package com.mineto.digital.msco.core.payment

object ConfirmCancellationPaymentState :
        PaymentState(CancellationState.ASK_BEFORE_CANCELLATION)

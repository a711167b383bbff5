/*
 * Single processing phase whose cancellation state is ASK_BEFORE_CANCELLATION.
 */
package com.mineto.digital.msco.core.payment

object ProcessingPaymentState : PaymentState(CancellationState.ASK_BEFORE_CANCELLATION)

/*
 * Single shared state for a finished handover to the cash register, with a CANNOT_CANCEL setting.
 */
package com.mineto.digital.msco.core.payment

object HandoverToCashRegisterCompletePaymentState : PaymentState(CancellationState.CANNOT_CANCEL())

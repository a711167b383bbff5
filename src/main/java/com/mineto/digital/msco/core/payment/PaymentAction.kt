/*
 * Sealed root of the payment actions, and every subclass must report whether the payment is done.
 */
package com.mineto.digital.msco.core.payment

sealed class PaymentAction {
    abstract val isPaymentDone: Boolean
}

/*
 * Concrete payment action whose only data is the payment-done flag.
 */
package com.mineto.digital.msco.core.payment

data class DoPayment(override val isPaymentDone: Boolean) : PaymentAction()

/*
 * Payment action carrying just the overridden isPaymentDone flag, compared by value.
 */
package com.mineto.digital.msco.core.payment

data class ShowCancelled(override val isPaymentDone: Boolean) : PaymentAction()

/*
 * Payment action holding only isPaymentDone; two instances with equal flags are equal.
 */
package com.mineto.digital.msco.core.payment

data class ShowSpotCheckFailed(override val isPaymentDone: Boolean) : PaymentAction()

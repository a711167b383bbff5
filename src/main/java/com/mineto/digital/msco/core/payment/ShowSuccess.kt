/*
 * Payment action carrying only isPaymentDone, so equality depends on that flag.
 */
package com.mineto.digital.msco.core.payment

data class ShowSuccess(override val isPaymentDone: Boolean) : PaymentAction()

/*
 * Payment action whose sole field is the isPaymentDone flag, compared by value.
 */
package com.mineto.digital.msco.core.payment

data class ShowError(override val isPaymentDone: Boolean) : PaymentAction()

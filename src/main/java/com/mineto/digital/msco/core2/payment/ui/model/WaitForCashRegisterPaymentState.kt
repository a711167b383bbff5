/*
 * Variant of PaymentScreenState for waiting on payment; its only field says whether the cancel
 * dialog shows.
 */
package com.mineto.digital.msco.core2.payment.ui.model

data class WaitForCashRegisterPaymentState(val showCancelDialog: Boolean): PaymentScreenState()

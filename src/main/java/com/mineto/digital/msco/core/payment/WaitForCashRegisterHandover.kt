/*
 * Payment action holding isPaymentDone plus handover parameters that are allowed to be null.
 */
package com.mineto.digital.msco.core.payment

data class WaitForCashRegisterHandover(
    override val isPaymentDone: Boolean,
    val params: WaitForCashRegisterHandoverParamsResponse?
) : PaymentAction()

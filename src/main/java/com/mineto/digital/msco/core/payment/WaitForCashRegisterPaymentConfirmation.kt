/*
 * Payment action that pairs a done flag with cash register confirmation parameters.
 */
package com.mineto.digital.msco.core.payment

data class WaitForCashRegisterPaymentConfirmation(
        override val isPaymentDone: Boolean,
        val params: WaitForCashRegisterPaymentConfirmationParamsResponse
) : PaymentAction()

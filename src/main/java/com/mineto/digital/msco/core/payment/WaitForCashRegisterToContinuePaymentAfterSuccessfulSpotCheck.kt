/*
 * Payment action for waiting while the cash register continues payment after a passed spot check.
 */
package com.mineto.digital.msco.core.payment

data class WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck(
        override val isPaymentDone: Boolean,
        val params: ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse
) : PaymentAction()

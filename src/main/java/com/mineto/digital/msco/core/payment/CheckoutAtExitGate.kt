/*
 * Payment action for checking out at an exit gate, carrying that gate's parameters.
 */
package com.mineto.digital.msco.core.payment

data class CheckoutAtExitGate(
    override val isPaymentDone: Boolean,
    val params: ExitGateCheckoutParamsResponse
) : PaymentAction()

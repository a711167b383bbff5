/*
 * Same fields as WaitForSpotCheck, but a separate action type for the exit gate.
 */
package com.mineto.digital.msco.core.payment

data class WaitForSpotCheckAtExitGate(
    override val isPaymentDone: Boolean,
    val params: ForcedVerificationParamsResponse
) : PaymentAction()

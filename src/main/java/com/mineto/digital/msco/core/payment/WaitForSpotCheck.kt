/*
 * Payment action awaiting a spot check, carrying forced verification parameters.
 */
package com.mineto.digital.msco.core.payment

data class WaitForSpotCheck(
        override val isPaymentDone: Boolean,
        val params: ForcedVerificationParamsResponse
) : PaymentAction()

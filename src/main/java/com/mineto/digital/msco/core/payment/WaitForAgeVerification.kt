/*
 * Payment action pairing the isPaymentDone flag with non-null age verification parameters.
 */
package com.mineto.digital.msco.core.payment

data class WaitForAgeVerification(override val isPaymentDone: Boolean, val params: AgeVerificationParamsResponse) :
    PaymentAction()

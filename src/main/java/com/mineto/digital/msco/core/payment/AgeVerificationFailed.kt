/*
 * Payment action for a failed age check that records whether payment was completed.
 */
package com.mineto.digital.msco.core.payment

data class AgeVerificationFailed(
    override val isPaymentDone: Boolean
) : PaymentAction()

/*
 * Payment state joining age verification parameters, the InitPaymentResponse and numProducts,
 * built through PaymentState's constructor without arguments.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse

data class WaitForAgeVerificationState(
    val waitForAgeVerificationParams: AgeVerificationParamsResponse,
    val initPaymentResponse: InitPaymentResponse,
    val numProducts: Int
) : PaymentState()

/*
 * Payment state wrapping one InitPaymentResponse, created through PaymentState's constructor
 * without arguments.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse

data class ShowPaymentTypeChooserPaymentState(val initPaymentResponse: InitPaymentResponse) :
    PaymentState()

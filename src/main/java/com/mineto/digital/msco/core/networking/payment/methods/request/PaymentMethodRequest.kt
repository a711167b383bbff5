/*
 * Sends the payment types the client handles natively, which Gson writes as a JSON array under
 * nativelySupportedPaymentTypes.
 */
package com.mineto.digital.msco.core.networking.payment.methods.request

import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.google.gson.annotations.SerializedName

data class PaymentMethodRequest(
        @SerializedName("nativelySupportedPaymentTypes")
        private val nativelySupportedPaymentTypes: List<PaymentType>
)

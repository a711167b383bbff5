/*
 * Wraps the response whose paymentMethods array Gson parses into a list of PaymentMethodResponse.
 */
package com.mineto.digital.msco.core.networking.payment.methods.response

import com.google.gson.annotations.SerializedName

data class PaymentMethodsResponse(
        @SerializedName("paymentMethods")
        val paymentMethods: List<PaymentMethodResponse>
)

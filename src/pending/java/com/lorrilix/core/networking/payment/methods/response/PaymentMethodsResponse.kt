/*
 * Top-level response wrapper: Gson reads the paymentMethods JSON array into this list.
 */
package com.lorrilix.core.networking.payment.methods.response

import com.google.gson.annotations.SerializedName

internal data class PaymentMethodsResponse(
    @SerializedName("paymentMethods")
    val paymentMethods: List<PaymentMethodResponse>
)

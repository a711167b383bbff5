/*
 * Request body that sends, as one JSON list, the payment types this client handles natively.
 */
package com.lorrilix.core.networking.payment.methods.request

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.payment.PaymentType

internal data class PaymentMethodRequest(
    @SerializedName("nativelySupportedPaymentTypes")
    private val nativelySupportedPaymentTypes : List<PaymentType>
)

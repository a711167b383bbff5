/*
 * Holds the payment order validation state that Gson reads from the JSON field "state".
 */
package com.lorrilix.core.networking.payment.response

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.payment.PaymentOrderValidation

internal data class OrderValidationResponse(
    @SerializedName("state")
    val state: PaymentOrderValidation
)

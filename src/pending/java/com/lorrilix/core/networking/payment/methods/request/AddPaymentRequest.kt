/*
 * Request body that carries one payment method id in JSON under the key "id".
 */
package com.lorrilix.core.networking.payment.methods.request

import com.google.gson.annotations.SerializedName

internal data class AddPaymentRequest(
    @SerializedName("id")
    private val id : String
)

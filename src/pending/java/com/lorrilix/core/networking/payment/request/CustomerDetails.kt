/*
 * Customer block of a payment request. Every part is nullable, and by default Gson leaves null
 * fields out of the JSON.
 */
package com.lorrilix.core.networking.payment.request

import com.google.gson.annotations.SerializedName

internal data class CustomerDetails(
    @SerializedName("id")
    val id: String?,

    @SerializedName("additionalFields")
    val additionalFields: AdditionalFields?,

    @SerializedName("shippingAddress")
    val shippingAddress: AddressRequest?,

    @SerializedName("billingAddress")
    val billingAddress: AddressRequest?
)

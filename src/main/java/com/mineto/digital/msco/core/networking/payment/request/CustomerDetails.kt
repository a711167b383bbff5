/*
 * Groups the customer's id, extra fields and shipping and billing addresses. Every part is
 * nullable, and by default Gson leaves null fields out.
 */
package com.mineto.digital.msco.core.networking.payment.request

import com.google.gson.annotations.SerializedName

data class CustomerDetails(
        @SerializedName(value = "id") val id: String?,
        @SerializedName(value = "additionalFields") val additionalFields: AdditionalFields?,
        @SerializedName(value = "shippingAddress") val shippingAddress: AddressRequest?,
        @SerializedName(value = "billingAddress") val billingAddress: AddressRequest?
)

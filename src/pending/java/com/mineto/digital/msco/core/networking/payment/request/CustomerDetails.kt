package com.mineto.digital.msco.core.networking.payment.request

import ie.c_2

/**
 * Every part is nullable, so any subset of customer data may be sent.
 */
data class CustomerDetails(
        @c_2(value = "id") val id: String?,
        @c_2(value = "additionalFields") val additionalFields: AdditionalFields?,
        @c_2(value = "shippingAddress") val shippingAddress: AddressRequest?,
        @c_2(value = "billingAddress") val billingAddress: AddressRequest?
)

package com.mineto.digital.msco.core.networking.payment.request

import ie.c_2

/**
 * Both values are required and non-null, unlike the nullable additionalFields in CustomerDetails.
 */
data class AdditionalFields(
        @c_2("loyaltyId")
        val loyaltyId: String,
        @c_2("email")
        val email: String
)

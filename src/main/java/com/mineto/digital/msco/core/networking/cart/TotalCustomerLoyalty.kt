/*
 * Loyalty summary for the whole cart from the evaluation reply, with required text and an optional
 * badge.
 */
package com.mineto.digital.msco.core.networking.cart

import com.google.gson.annotations.SerializedName

data class TotalCustomerLoyalty(
        @SerializedName("text")
        val text: String,
        @SerializedName("badgeContent")
        val badgeContent: String?
)

/*
 * One extra cost amount listed on an evaluated position, read from the "value" key.
 */
package com.mineto.digital.msco.core.networking.cart

import com.google.gson.annotations.SerializedName

data class SupplementalCost(
        @SerializedName("value")
        val value: Double
)

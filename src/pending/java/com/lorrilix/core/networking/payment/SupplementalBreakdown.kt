/*
 * Gson model of one supplemental item, with type read into the SupplementType enum alongside its
 * title and value.
 */
package com.lorrilix.core.networking.payment

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.SupplementType

data class SupplementalBreakdown(
    @SerializedName("type")
    val type: SupplementType,
    @SerializedName("title")
    val title: String,
    @SerializedName("value")
    val value: Double
)

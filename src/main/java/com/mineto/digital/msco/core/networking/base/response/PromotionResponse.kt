/*
 * Promotion data parsed by Gson and Serializable; because every field has a default, a missing
 * field stays null or 0.0.
 */
package com.mineto.digital.msco.core.networking.base.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PromotionResponse(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("value")
    val value: Double = 0.0,
    @SerializedName("promotionId")
    val promotionId: String? = null,
) : Serializable

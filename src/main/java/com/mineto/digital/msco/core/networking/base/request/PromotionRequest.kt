/*
 * Gson request body carrying only a promotion ID under the key promotionId.
 */
package com.mineto.digital.msco.core.networking.base.request

import com.google.gson.annotations.SerializedName

data class PromotionRequest(
    @SerializedName("promotionId")
    private val promotionId: String,
)

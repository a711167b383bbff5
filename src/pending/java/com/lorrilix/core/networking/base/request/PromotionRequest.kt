/*
 * Identifies a single promotion by its id for a request.
 */
package com.lorrilix.core.networking.base.request

import kb.c_2 as SerializedName

data class PromotionRequest(

    @SerializedName("promotionId")
    private val promotionId: String
)

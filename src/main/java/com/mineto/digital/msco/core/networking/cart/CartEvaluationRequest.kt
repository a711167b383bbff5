/*
 * JSON body for the cart evaluation call, carrying the cart's positions, its promotions and an
 * optional site id under the annotated names.
 */
package com.mineto.digital.msco.core.networking.cart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.mineto.digital.msco.core.networking.base.request.PositionRequest
import com.mineto.digital.msco.core.networking.base.request.PromotionRequest

data class CartEvaluationRequest(
        @Expose
        @SerializedName("positions")
        private val positions: List<PositionRequest>,

        @Expose
        @SerializedName("promotions")
        private val promotions: List<PromotionRequest>,

        @Expose
        @SerializedName("siteId")
        private val siteId: String?
)

/*
 * Bundles lists of PositionRequest and PromotionRequest with a nullable validationNonce and
 * siteId.
 */
package com.lorrilix.core.networking.cart

import com.lorrilix.core.networking.base.request.PositionRequest
import com.lorrilix.core.networking.base.request.PromotionRequest

import kb.a_2 as Expose
import kb.c_2 as SerializedName

/**
 * Each field carries both the Expose and SerializedName aliases; all fields are private, so they
 * are set only through the constructor.
 */
data class CartEvaluationRequest(
    @SerializedName("positions")
    @Expose
    private val positions: List<PositionRequest>,

    @SerializedName("promotions")
    @Expose
    private val promotions: List<PromotionRequest>,

    @SerializedName("validationNonce")
    @Expose
    private val validationNonce: String?,

    @SerializedName("siteId")
    @Expose
    private val siteId: String?
)

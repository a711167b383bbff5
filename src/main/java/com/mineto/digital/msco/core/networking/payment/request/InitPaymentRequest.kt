package com.mineto.digital.msco.core.networking.payment.request

import com.mineto.digital.msco.core.networking.base.request.PositionRequest
import com.mineto.digital.msco.core.networking.base.request.PromotionRequest
import com.google.gson.annotations.SerializedName as ApiFieldName

data class InitPaymentRequest(
    @ApiFieldName("promotions")
    private val promotions: List<PromotionRequest>,

    @ApiFieldName("siteId")
    private val siteId: String,

    @ApiFieldName("orderPositions")
    private val orderPositions: List<PositionRequest>,

    @ApiFieldName("validationNonce")
    private val validationNonce: String?,

    @ApiFieldName("nativelySupportedPaymentTypes")
    private val nativelySupportedPaymentTypes: List<String>
)

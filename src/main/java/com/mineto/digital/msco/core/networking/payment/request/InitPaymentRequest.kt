/*
 * Gson request body for starting a payment, with promotions, site id, order positions, an optional
 * validation nonce and the names of natively supported payment types.
 */
package com.mineto.digital.msco.core.networking.payment.request

import com.mineto.digital.msco.core.networking.base.request.PositionRequest
import com.mineto.digital.msco.core.networking.base.request.PromotionRequest
import com.google.gson.annotations.SerializedName

/**
 * All fields are private and have no getters, so after construction only reflection-based
 * serialization reads them.
 */
data class InitPaymentRequest(
    @SerializedName("promotions")
    private val promotions: List<PromotionRequest>,

    @SerializedName("siteId")
    private val siteId: String,

    @SerializedName("orderPositions")
    private val orderPositions: List<PositionRequest>,

    @SerializedName("validationNonce")
    private val validationNonce: String?,

    @SerializedName("nativelySupportedPaymentTypes")
    private val nativelySupportedPaymentTypes: List<String>
)

package com.lorrilix.core.networking.payment.request

import com.lorrilix.core.networking.base.request.PositionRequest
import com.lorrilix.core.networking.base.request.PromotionRequest
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.util.util.ContextProvider
import kb.c_2

/**
 * The last parameter's default reads LorrilixSettings each time a request is built without it, so
 * ContextProvider.context must already be set by then.
 */
data class InitPaymentRequest(
    @c_2("promotions") private val promotions: List<PromotionRequest>,
    @c_2("siteId") private val siteId: String,
    @c_2("orderPositions") private val orderPositions: List<PositionRequest>,
    @c_2("validationNonce") private val validationNonce: String?,
    @c_2("nativelySupportedPaymentTypes") private val nativelySupportedPaymentTypes: List<String>,
    @c_2("forceVerificationDebugOverride") private val forceVerificationDebugOverride: Boolean? = LorrilixSettings.from(ContextProvider.context).forcePaymentVerification
)

/*
 * Holds a cart line's loyalty badge content, which decoding requires.
 */
package com.mineto.digital.msco.core2.network.cart

import kotlinx.serialization.Serializable

@Serializable
data class CartEvaluationResponsePositionCustomerLoyalty(
    val badgeContent: String
)

/*
 * Describes one cart line as a product identifier, an Int quantity and a scan code string, all
 * serializable.
 */
package com.mineto.digital.msco.core2.network.cart

import kotlinx.serialization.Serializable

@Serializable
data class CartEvaluationRequestPosition(
    val productId : String,
    val quantity : Int,
    val scanCode : String
)

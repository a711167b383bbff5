/*
 * Serializable order line of product, quantity and a scan code that may be null.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.Serializable

@Serializable
data class OrderPosition(
    val quantity: Int,
    val productId: String,
    val scanCode: String?
)

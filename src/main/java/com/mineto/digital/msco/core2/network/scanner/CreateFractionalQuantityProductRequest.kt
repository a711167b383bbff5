/*
 * Serializable request body pairing a product id with an add-to-cart action and an integer value.
 */
package com.mineto.digital.msco.core2.network.scanner

import kotlinx.serialization.Serializable

@Serializable
data class CreateFractionalQuantityProductRequest(
    val productId: String,
    val addToCartAction: AddToCartActionType,
    val value: Int
)

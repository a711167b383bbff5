/*
 * Describes a scanned product for kotlinx.serialization; fields with defaults (max quantity 999,
 * editable and deletable true, no add-to-cart info) may be left out of the input.
 */
package com.mineto.digital.msco.core2.network.scanner

import kotlinx.serialization.Serializable

@Serializable
data class ScannedProduct(
    val productId: String,
    val productName: String,
    val unityDescription: String?,
    val maxQuantity: Int = 999,
    internal val mainImage: MainImage?,
    val ageRestricted: Boolean,
    val price: Double?,
    val canManuallyIncreaseQuantity: Boolean = true,
    val isDeletable: Boolean = true,
    internal val addToCartActionInfo: AddToCartActionInfo? = null
)

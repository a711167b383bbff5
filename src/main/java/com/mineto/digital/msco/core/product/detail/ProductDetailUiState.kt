/*
 * Holds a flat, immutable set of display values for a product, with a Uri thumbnail and separate
 * base and discounted total prices, either of which may be null.
 */
package com.mineto.digital.msco.core.product.detail

import android.net.Uri
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState

/**
 * quantityInCart is a stored value here, unlike in ProductDetail, so a new instance is needed
 * whenever the cart quantity changes.
 */
data class ProductDetailUiState(
    val id: String,
    val name: String,
    val thumbnailImage: Uri?,
    val baseTotalPrice: Double?,
    val discountedTotalPrice: Double?,
    val pricePerUnit: String?,
    val maxQuantity: Int,
    val ageRestricted: Boolean,
    val badges: List<String>?,
    val canManuallyIncreaseQuantity: Boolean,
    val quantityInCart: Int,
    val resolutionState: ResolutionState,
)

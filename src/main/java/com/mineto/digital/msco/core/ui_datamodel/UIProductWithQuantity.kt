package com.mineto.digital.msco.core.ui_datamodel

import com.mineto.digital.msco.core.networking.image.ImageUris
import com.mineto.digital.msco.core.networking.product.AddToCartAction
import com.mineto.digital.msco.util.scanner.ScannedCode

/**
 * A product as the lists show it, together with how many of it are in the cart.
 * Description, badges, price per unit and unit are optional: items that don't carry them give null.
 */
interface UIProductWithQuantity {
    val productId: String
    val productNumber: String
    val productName: String
    val price: Double?
    val mainImage: ImageUris?
    val offer: Boolean
    val ageRestricted: Boolean
    val isCacheable: Boolean
    val addToCartAction: AddToCartAction?
    val maxQuantity: Int
    val canManuallyIncreaseQuantity: Boolean
    val resolutionState: ResolutionState
    val scannedCode: ScannedCode?
    val quantityInCart: Int

    val description: String?
        get() = null
    val badges: List<String>?
        get() = null
    val pricePerUnit: String?
        get() = null
    val unit: String?
        get() = null

    val basePrice: Double?
        get() = null
}

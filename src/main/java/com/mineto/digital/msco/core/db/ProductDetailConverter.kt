/*
 * Converts stored fallback products and persisted cart items into ProductDetail objects. Both set
 * price to 0.0, leave description, price per unit, badges and the add-to-cart action null, and
 * never mark the product as an offer; they differ in where images, quantity limits, cacheability
 * and the scanned code come from.
 */
package com.mineto.digital.msco.core.db

import com.mineto.digital.msco.core.db.greendao.FallbackProduct
import com.mineto.digital.msco.core.db.greendao.PersistedCartItem
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.image.ImageUris
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.util.image.ImageLoader
import com.mineto.digital.msco.util.image.ImageSize
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType

/**
 * Converts DB Objects to ProductDetail
 */

public fun FallbackProduct.toProductDetail(
    state: ResolutionState,
    scannedCode: ScannedCode?
): ProductDetail {
    // The !! on id, productNumber, name and ageRestriction throws NullPointerException when any of
    // them is null. Images exist only for a non-empty imageHash: three CMS URIs from the API
    // caller's base URL, at map-icon, thumbnail and detail size. Quantity is uncapped at
    // Int.MAX_VALUE and the result is always cacheable.
    return ProductDetail(
        productId = this.id!!,
        productNumber = this.productNumber!!,
        productName = this.name!!,
        description = null,
        price = 0.0,
        mainImage = if (this.imageHash.isNullOrEmpty()) null else APICallerProvider.apiCaller.baseUrl.let { baseUrl ->
            ImageUris(
                icon = ImageLoader.buildCMSUri(
                    baseUrl = baseUrl,
                    imageHash = this.imageHash,
                    imageSize = ImageSize.MAP_ICON
                ),
                thumbnail = ImageLoader.buildCMSUri(
                    baseUrl = baseUrl,
                    imageHash = this.imageHash,
                    imageSize = ImageSize.THUMBNAIL
                ),
                detail = ImageLoader.buildCMSUri(
                    baseUrl = baseUrl,
                    imageHash = this.imageHash,
                    imageSize = ImageSize.DETAIL_IMAGE
                )
            )
        },
        pricePerUnit = null,
        unit = this.unit,
        badges = null,
        offer = false,
        ageRestricted = ageRestriction!!,
        isCacheable = true,
        addToCartAction = null,
        resolutionState = state,
        scannedCode = scannedCode,
        maxQuantity = Int.MAX_VALUE,
        canManuallyIncreaseQuantity = true
    )
}

/**
 * Rebuilds a cart item's detail from its stored row; no image is restored, and cacheability and
 * quantity limits come from the row.
 */
public fun PersistedCartItem.toProductDetail(state: ResolutionState): ProductDetail {
    // A scanned code is rebuilt only when a type name was stored; valueOf throws
    // IllegalArgumentException if that name matches no ScannedCodeType constant.
    return ProductDetail(
        productId = this.id,
        productNumber = this.productNumber,
        productName = this.name,
        description = null,
        price = 0.0,
        mainImage = null,
        pricePerUnit = null,
        unit = this.unit,
        badges = null,
        offer = false,
        ageRestricted = this.ageRestriction,
        isCacheable = this.cacheable,
        addToCartAction = null,
        resolutionState = state,
        scannedCode = if (this.scannedCodeType != null) ScannedCode(
            value = this.scannedCodeValue,
            type = ScannedCodeType.valueOf(this.scannedCodeType)
        ) else null,
        maxQuantity = this.maxQuantity,
        canManuallyIncreaseQuantity = this.canManuallyIncreaseQuantity
    )
}

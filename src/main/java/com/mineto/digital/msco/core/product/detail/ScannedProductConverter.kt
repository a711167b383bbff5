package com.mineto.digital.msco.core.product.detail

import com.mineto.digital.msco.core.networking.product.AddToCartActionInfo
import com.mineto.digital.msco.core2.network.scanner.AddToCartActionType
import com.mineto.digital.msco.core2.network.scanner.MainImage
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.network.scanner.AddToCartActionInfo as ScannerAddToCartActionInfo

/**
 * Converts the product details of the scan view to the scanner's product, as the tracking events
 * and the add-to-cart action input take it. An unknown action type reads as GENERIC.
 */
fun AddToCartActionInfo.toScannerAddToCartActionInfo() = ScannerAddToCartActionInfo(
    type = AddToCartActionType.entries.firstOrNull { it.name == type } ?: AddToCartActionType.GENERIC,
    fallbackTitle = fallbackTitle,
    digitsBeforeDecimalPoint = digitsBeforeDecimalPoint,
    digitsAfterDecimalPoint = digitsAfterDecimalPoint,
    minValue = minValue,
    maxValue = maxValue,
    humanReadableUnit = humanReadableUnit,
)

fun ProductDetail.toScannedProduct() = ScannedProduct(
    productId = productId,
    productName = productName,
    unityDescription = unit,
    maxQuantity = maxQuantity,
    mainImage = mainImage?.let { MainImage(it.thumbnail.toString()) },
    ageRestricted = ageRestricted,
    price = price,
    canManuallyIncreaseQuantity = canManuallyIncreaseQuantity,
    addToCartActionInfo = addToCartAction?.info?.toScannerAddToCartActionInfo(),
)

/*
 * Builds preview ProductDetail samples from three ProductRestResponse values converted with
 * toProductDetail, plus a fourth derived by copy. The init block assigns each val exactly once, on
 * first access to the object. Every process draws fresh random UUIDs, so ids differ between runs
 * while names, prices and sizes stay fixed.
 */
package com.mineto.digital.msco.core2.scanner.ui

import com.mineto.digital.msco.core.networking.product.ProductRestResponse
import com.mineto.digital.msco.core.product.detail.ProductDetail
import java.util.UUID

object ProductDetailPreviewData {
    private val productResponse1: ProductRestResponse
    private val productResponse2: ProductRestResponse
    private val productResponse3: ProductRestResponse

    /**
     * Four entries in order, priced 4.89, 0.89, 12.99 and 0.29; detail() in the provider reads
     * index 0.
     */
    val products: List<ProductDetail>

    init {
        // All three responses share ean and name and differ only in rid, price and unitSize, so
        // list entries are told apart by price and size.
        productResponse1 = ProductRestResponse(
            rid = UUID.randomUUID().toString(),
            ean = "1234",
            name = "Hella Erdbeer",
            description = "Beschreibung",
            price = 4.89,
            unavailabilityReason = null,
            purchasable = false,
            uvp = null,
            unitSize = "6x1,5L F",
            nutrients = listOf(),
            lorneRex = false,
            marketTime = null,
            alcohol = true,
            maxQuantity = 999,
            otc = true,
            wholesaleSale = true,
            pictureUrl = null,
        )

        // Same as the first response except price 0.89 and a single-unit unitSize.
        productResponse2 = ProductRestResponse(
            rid = UUID.randomUUID().toString(),
            ean = "1234",
            name = "Hella Erdbeer",
            description = "Beschreibung",
            price = 0.89,
            unavailabilityReason = null,
            purchasable = false,
            uvp = null,
            unitSize = "1,5L F",
            nutrients = listOf(),
            lorneRex = false,
            marketTime = null,
            alcohol = true,
            maxQuantity = 999,
            otc = true,
            wholesaleSale = true,
            pictureUrl = null,
        )

        productResponse3 = ProductRestResponse(
            rid = UUID.randomUUID().toString(),
            ean = "1234",
            name = "Hella Erdbeer",
            description = "Beschreibung",
            price = 12.99,
            unavailabilityReason = null,
            purchasable = false,
            uvp = null,
            unitSize = "Kiste",
            nutrients = listOf(),
            lorneRex = false,
            marketTime = null,
            alcohol = true,
            maxQuantity = 999,
            otc = true,
            wholesaleSale = true,
            pictureUrl = null,
        )

        // The fourth entry copies a fresh conversion of productResponse3 with a new random
        // productId, price 0.29 and another unitSize, keeping all other fields. The third entry
        // stays unchanged.
        products = listOf(
            productResponse1.toProductDetail(),
            productResponse2.toProductDetail(),
            productResponse3.toProductDetail(),
            productResponse3.toProductDetail().copy(
                productId = UUID.randomUUID().toString(),
                price = 0.29,
                unitSize = "0,33L F",
            )
        )
    }
}

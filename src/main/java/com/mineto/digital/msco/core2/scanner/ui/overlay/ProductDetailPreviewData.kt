/*
 * Holds three fixed sample ScannedProduct values that differ only in the third field and the
 * price. They are exposed as one list through getPreviewProducts. Each product's first argument is
 * a random UUID string, created once when the object is first used, so the ids change between runs
 * but stay stable within a run.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import com.mineto.digital.msco.core2.network.scanner.MainImage
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import java.util.UUID

internal object ProductDetailPreviewData {
    private val productResponse1 = ScannedProduct(
        "${UUID.randomUUID()}",
        "Hella Erdbeer",
        "6x1,5L F",
        999,
        MainImage(""),
        false,
        4.89,
        false,
        false,
        null,
    )

    private val productResponse2 = ScannedProduct(
        "${UUID.randomUUID()}",
        "Hella Erdbeer",
        "1,5L F",
        999,
        MainImage(""),
        false,
        0.89,
        false,
        false,
        null,
    )

    private val productResponse3 = ScannedProduct(
        "${UUID.randomUUID()}",
        "Hella Erdbeer",
        "Kiste",
        999,
        MainImage(""),
        false,
        12.99,
        false,
        false,
        null,
    )

    /**
     * Object properties are initialized in the order they are declared, so this list must stay
     * below the three products it refers to. The list keeps their declaration order.
     */
    private val previewProducts: List<ScannedProduct> = listOf(productResponse1, productResponse2, productResponse3)

    fun getPreviewProducts() = previewProducts
}

/*
 * Serializable response whose only field is a list of ScannedProduct entries.
 */
package com.mineto.digital.msco.core2.network.scanner

import kotlinx.serialization.Serializable

@Serializable
data class ProductScanResponse(
    val products: List<ScannedProduct>
)

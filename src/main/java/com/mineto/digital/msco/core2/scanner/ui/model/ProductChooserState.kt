/*
 * Overlay state holding a list of ProductDetail entries; the preview passes four.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

import com.mineto.digital.msco.core.product.detail.ProductDetail

internal data class ProductChooserState(
    val products: List<ProductDetail>,
) : ScannerOverlayState()

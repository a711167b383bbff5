package com.mineto.digital.msco.core2.scanner.ui.overlay.model

import com.mineto.digital.msco.core2.network.scanner.ScannedProduct

/**
 *  Product Chooser state is produced when a scanned item produced multiple products
 */
data class ProductChooserState(val products: List<ScannedProduct>, val scanCode: String) :
    ScannedItemOverlayState()

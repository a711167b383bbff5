package com.mineto.digital.msco.core2.scanner.ui.overlay.model

import com.mineto.digital.msco.core2.network.scanner.ScannedProduct

/**
 * this state is produced when a scanned product needs a fractional quantity to be chosen
 * we just provide some basic information about the product and its scan code
 */
data class FractionalQuantityProductScanned(val product: ScannedProduct, val scanCode: String) :
    ScannedItemOverlayState()

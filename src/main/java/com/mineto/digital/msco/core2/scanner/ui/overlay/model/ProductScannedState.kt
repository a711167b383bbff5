package com.mineto.digital.msco.core2.scanner.ui.overlay.model

/**
 * Basic overlay state which is rendered when a product was scanned successfully
 */
data class ProductScannedState(
    val name: String, val imageUrl: String?, val ageRestricted: Boolean
) : ScannedItemOverlayState()

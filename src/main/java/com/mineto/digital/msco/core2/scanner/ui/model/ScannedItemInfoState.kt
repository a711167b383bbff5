/*
 * Overlay state carrying an item's name and an optional image URL.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

data class ScannedItemInfoState(
    val name: String,
    val imageUrl: String?,
) : ScannerOverlayState()

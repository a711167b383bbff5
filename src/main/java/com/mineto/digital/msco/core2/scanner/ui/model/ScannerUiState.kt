package com.mineto.digital.msco.core2.scanner.ui.model

import com.mineto.digital.msco.core2.scanner.ui.overlay.model.OverlayState

/**
 * cartButtonState is internal and visible only within this module. Optional fields default to no
 * special code, no vibration, nothing to remove and no scroll.
 */
data class ScannerUiState(
    val connected: Boolean,
    val overlayState: OverlayState,
    internal val cartButtonState: CartButtonState,
    /**
     * Tells whether the scanner is enabled or not.
     */
    val enableScanner: Boolean,
    val specialCodeResult: SpecialCodeResult? = null,
    val vibrate: Vibrate? = null,
    val productIdToBeRemoved: String? = null,
    val scrollCartToTop: Boolean = false,
)

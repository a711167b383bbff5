package com.mineto.digital.msco.core2.scanner.ui.model

/**
 * Sealed root of the scan error overlays.
 */
sealed class ScanErrorState : ScannerOverlayState()

package com.mineto.digital.msco.core2.scanner.ui.overlay.model

/**
 * A scanned code is being resolved; a single instance, matched by equality.
 */
data object LoadingState : ScannedItemOverlayState()

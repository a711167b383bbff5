/*
 * Sealed branch for overlays produced by a scanned item, error states included.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

sealed class ScannedItemOverlayState : OverlayState()

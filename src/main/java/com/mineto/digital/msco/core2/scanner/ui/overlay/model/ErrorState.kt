/*
 * Sealed branch of scanned-item overlays that groups error results, such as GenericErrorState.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

sealed class ErrorState : ScannedItemOverlayState()

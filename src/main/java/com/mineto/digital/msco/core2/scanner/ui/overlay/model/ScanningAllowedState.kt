/*
 * Sealed branch for overlay states under which scanning stays allowed, such as ReadyState.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

sealed class ScanningAllowedState : OverlayState()

/*
 * Data-less singleton overlay for the manual input dialog; it derives directly from OverlayState.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

data object ManualInputDialogState : OverlayState()

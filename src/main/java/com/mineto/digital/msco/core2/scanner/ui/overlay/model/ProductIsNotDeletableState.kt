/*
 * Data-less singleton overlay signalling that a product cannot be deleted.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

data object ProductIsNotDeletableState : OverlayState()

/*
 * Sealed root of the overlay states, so a when over its subtypes can be exhaustive.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

sealed class ScannerOverlayState

/*
 * Sealed root of the scanner overlay state hierarchy, so when-expressions over it can be
 * exhaustive.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

sealed class OverlayState

/*
 * Error overlay for an exceeded quantity limit; maxQuantity holds the limit that was hit.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

data class MaxQuantityExceededErrorState(val maxQuantity: Int) : ErrorState()

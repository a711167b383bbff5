/*
 * Scan error state holding a maximum quantity, for example 1 or 2.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

internal data class MaxQuantityExceededErrorState(val maxQuantity: Int) : ScanErrorState()

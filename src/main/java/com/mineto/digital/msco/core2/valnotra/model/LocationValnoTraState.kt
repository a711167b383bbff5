/*
 * Closed set of location detection outcomes, where only ApiError carries data: the failing Error.
 */
package com.mineto.digital.msco.core2.valnotra.model

sealed class LocationValnoTraState {
    data object Detected: LocationValnoTraState()
    data object MarketNotFound: LocationValnoTraState()
    data class ApiError(val error: com.mineto.digital.msco.util.Error): LocationValnoTraState()
}

/*
 * Immutable scan screen state: torch flag, optional error kind, and a close flag defaulting to
 * false.
 */
package com.mineto.digital.msco.core2.valnotra.codescan.ui.model

data class ValnoTraScreenState(
    val torchLightEnabled: Boolean,
    val errorMessage: ValnoTraScanErrorType?,
    val closeScanner: Boolean = false,
) {
    enum class ValnoTraScanErrorType {
        MARKET_NOT_FOUND,
        WRONG_CODE_SCANNED,
    }
}

/*
 * Outcome held in ScannerUiState.specialCodeResult, where null means no outcome.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

enum class SpecialCodeResult {
    ExitApp,
    StartEmployeeMode,
}

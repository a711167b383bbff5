/*
 * Feedback kinds for ScannerUiState.vibrate, whose null default selects neither.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

enum class Vibrate {
    VibrateConfirm,
    VibrateError,
}

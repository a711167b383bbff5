package com.mineto.digital.msco.core.scanning

/**
 * The two states a scanner can be in: scanning or paused.
 */
enum class ScannerState {
    SCANNING, PAUSED
}

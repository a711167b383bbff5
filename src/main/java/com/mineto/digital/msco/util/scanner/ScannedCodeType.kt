package com.mineto.digital.msco.util.scanner

/**
 * Symbology of a scanned code; OTHER and UNKNOWN are separate fallbacks.
 */
enum class ScannedCodeType {
    CODE_128,
    QR,
    EAN_128,
    EAN_13,
    EAN_8,
    ITF,
    UPC_A,
    UPC_E,
    GS1_DATABAR,
    AZTEC,
    DATA_MATRIX,
    GS1_DATA_MATRIX,
    CODE_39,
    OTHER,
    UNKNOWN
}

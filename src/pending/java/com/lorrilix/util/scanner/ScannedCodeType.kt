/*
 * Lists code kinds, each with a backend string, barcode flag and icon.
 */
package com.lorrilix.util.scanner

import drawable.CodeTypeDrawables

enum class ScannedCodeType {
    CODE_128,
    QR,
    EAN_13,
    EAN_8,
    ITF,
    UPC_A,
    UPC_E,
    RSS_EXPANDED,
    AZTEC,
    NFC,
    UNKNOWN;

    /**
     * This is the constant's name, so renaming a constant changes it.
     */
    val backendIdentifier: String
        get() = name

    val isBarcode: Boolean
        get() = this == CODE_128 || this == EAN_8 || this == EAN_13 || this == UPC_A || this == UPC_E || this == ITF || this == RSS_EXPANDED

    val drawableRes: Int
        get() {
            // Only QR and AZTEC get their own icon; NFC and UNKNOWN fall back to the barcode icon.
            return when (this) {
                QR -> CodeTypeDrawables.qr
                AZTEC -> CodeTypeDrawables.aztec
                else -> CodeTypeDrawables.barcode
            }
        }
}

package com.mineto.digital.msco.util.scanner

import com.mineto.digital.msco.core.R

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
    UNKNOWN;

    /**
     * The code's placeholder image while it is being grabbed: QR and Aztec codes have their own,
     * every other type shows the barcode.
     */
    val drawableRes: Int
        get() = when (this) {
            QR -> R.drawable.sc_qr_code
            AZTEC -> R.drawable.sc_aztec_code
            else -> R.drawable.sc_barcode
        }
}

/*
 * Mirrors ZXing's barcode formats by identical names so values convert both ways.
 */
package com.mineto.digital.msco.util.util

import com.google.zxing.BarcodeFormat

enum class BarcodeType {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    MAXICODE,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    UPC_EAN_EXTENSION;

    internal fun toZxing(): BarcodeFormat {
        // valueOf throws IllegalArgumentException when no constant has this name.
        return BarcodeFormat.valueOf(name)
    }

    companion object {

        fun fromZxing(zxing: BarcodeFormat): BarcodeType {
            return valueOf(zxing.name)
        }
    }
}

/*
 * Helpers that turn ML Kit barcode results into the scanner's own corner and type values, plus the
 * constant that enables the debug overlay.
 */
@file:JvmName("MlKitProviderKt")

package com.mineto.digital.msco.util.scanner.provider

import android.graphics.Point

import com.mineto.digital.msco.util.scanner.ScannedCodeCorners
import com.mineto.digital.msco.util.scanner.ScannedCodeType

/**
 * Maps the first four points, in order, to the eight corner coordinates; a null array gives
 * default ScannedCodeCorners, and fewer than four points throws.
 */
internal fun convert(point: Array<Point>?) = point?.let {
    ScannedCodeCorners(
        point[0].x.toFloat(),
        point[0].y.toFloat(),
        point[1].x.toFloat(),
        point[1].y.toFloat(),
        point[2].x.toFloat(),
        point[2].y.toFloat(),
        point[3].x.toFloat(),
        point[3].y.toFloat()
    )
} ?: ScannedCodeCorners()

internal const val SHOW_DEBUG_OVERLAY = false

/**
 * Uses the same format constants as the scanner options; null, -1 and any other value map to
 * UNKNOWN.
 */
internal fun convert(format: Int?): ScannedCodeType {
    return when (format) {
        1 -> ScannedCodeType.CODE_128
        16 -> ScannedCodeType.DATA_MATRIX
        32 -> ScannedCodeType.EAN_13
        64 -> ScannedCodeType.EAN_8
        128 -> ScannedCodeType.ITF
        256 -> ScannedCodeType.QR
        1024 -> ScannedCodeType.UPC_E
        512 -> ScannedCodeType.UPC_A
        4096 -> ScannedCodeType.AZTEC
        -1 -> ScannedCodeType.UNKNOWN
        else -> {
            ScannedCodeType.UNKNOWN
        }
    }
}

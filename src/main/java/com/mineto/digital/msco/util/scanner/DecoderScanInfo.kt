/*
 * Pairs a scanned code with its corner points and detection time. Equality and hash use only the
 * code's value and type, so the same code seen elsewhere or later counts as equal.
 */
package com.mineto.digital.msco.util.scanner

data class DecoderScanInfo(val scannedCode: ScannedCode,
                           val corners: ScannedCodeCorners,
                           val detectionTS: Long = System.currentTimeMillis()){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecoderScanInfo) return false
        if (scannedCode.value != other.scannedCode.value) return false
        return scannedCode.type == other.scannedCode.type
    }

    override fun hashCode(): Int{
        var result = scannedCode.value.hashCode()
        result = 31 * result + scannedCode.type.hashCode()
        return result
    }
}

package com.lorrilix.util.scanner

import time.DateTime

data class DecoderScanInfo(
    val scannedCode: ScannedCode,
    val corners: ScannedCodeCorners,
    val detectionInstant: DateTime
) {
    // Two scans are the same when they read the same code; corners and time are ignored
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is DecoderScanInfo) return false
        return scannedCode.value == other.scannedCode.value && scannedCode.type == other.scannedCode.type
    }

    /**
     * Hashes only value and type so it matches equals; adding corners or time would break set and
     * map lookups.
     */
    override fun hashCode(): Int {
        return scannedCode.value.hashCode() * 31 + scannedCode.type.hashCode()
    }
}

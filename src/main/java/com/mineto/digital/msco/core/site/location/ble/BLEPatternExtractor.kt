package com.mineto.digital.msco.core.site.location.ble

object BLEPatternExtractor {

    fun getBeaconId(result: ByteArray?): Pair<String, String>? {
        if (result == null) return null

        val scanRecord = result
        val scanRecordLength = 25

        // Records of 25 bytes or fewer are rejected before any index is read.
        if (scanRecord.size <= scanRecordLength) {
            return null
        }
        var skip = 2
        // We check for the ibeacon pattern:
        // 0215 Code for ibeacon identifier
        // followed by the 16 byte Proximity Identifier,
        // 2 bytes Major Version and 2 bytes Minor Version
        try {
            // The 0x02 0x15 marker (2 and 21 in decimal) is looked for at byte offsets 4 to 7,
            // i.e. skip values 2 to 5.
            while (skip <= 5) {
                val identifierHigh = scanRecord[skip + 2].toInt() and 0xFF
                val identifierLow = scanRecord[skip + 3].toInt() and 0xFF

                if (identifierHigh == 2 && identifierLow == 21) {

                    // Big-endian: bytes 0x01 0x02 give major "258".
                    val majorVal = ((scanRecord[skip + 20].toInt() and 0xFF) * 256 + (scanRecord[skip + 21].toInt() and 0xFF)).toString()
                    val minorVal = ((scanRecord[skip + 22].toInt() and 0xFF) * 256 + (scanRecord[skip + 23].toInt() and 0xFF)).toString()

                    return Pair(majorVal, minorVal)
                } else {
                    skip += 1
                }
            }
        } catch (e: Exception) {
            // A record too short for the chosen offset ends up here and yields null.
            return null
        }

        return null
    }

    /**
     * The battery level a beacon puts at the end of its advertised name (e.g. "...-87"); null when
     * the name carries none.
     */
    fun getBatteryLevel(deviceName: String?): Int? {
        return deviceName?.takeLastWhile { it.isDigit() }?.takeIf { it.isNotEmpty() }?.toIntOrNull()
    }

}

package ble.scan

/**
 * Defaults favour low power; a reportDelay of 0 delivers each result immediately instead of
 * batching.
 */
data class BleScannerSettings(
    val scanMode: ScanMode = ScanMode.SCAN_MODE_LOW_POWER,
    val reportDelay: Long = 0L,
    val includeStoredBondedDevices: Boolean = true,
    val callbackType: CallbackType = CallbackType.CALLBACK_TYPE_ALL_MATCHES,
    val numOfMatches: NumOfMatches? = NumOfMatches.MATCH_NUM_MAX_ADVERTISEMENT,
    val matchMode: MatchMode? = MatchMode.MATCH_MODE_AGGRESSIVE,
    val legacy: Boolean = false,
    val phy: Phy? = null,
)

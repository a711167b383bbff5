/*
 * Holds the options for a BLE scan, typed with the Nordic library's scanner enums. By default it
 * uses low-power mode, no report delay, stored bonded devices included, every match reported, the
 * maximum advertisement match count and aggressive matching. Legacy mode is off and no PHY is
 * chosen.
 */
package ble.scan

import no.nordicsemi.android.kotlin.ble.core.scanner.BleNumOfMatches
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanMode
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScannerCallbackType
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScannerMatchMode
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScannerPhy

data class BleScannerSettings(
    val scanMode: BleScanMode = BleScanMode.SCAN_MODE_LOW_POWER,
    val reportDelay: Long = 0L,
    val includeStoredBondedDevices: Boolean = true,
    val callbackType: BleScannerCallbackType = BleScannerCallbackType.CALLBACK_TYPE_ALL_MATCHES,
    val numOfMatches: BleNumOfMatches? = BleNumOfMatches.MATCH_NUM_MAX_ADVERTISEMENT,
    val matchMode: BleScannerMatchMode? = BleScannerMatchMode.MATCH_MODE_AGGRESSIVE,
    val legacy: Boolean = false,
    val phy: BleScannerPhy? = null,
)

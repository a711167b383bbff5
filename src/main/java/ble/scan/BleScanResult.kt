package ble.scan

import no.nordicsemi.android.kotlin.ble.core.ServerDevice
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResultData

/**
 * Result of a BLE scan: the found [ServerDevice] and its scan data, if any.
 */
data class BleScanResult(
    val device: ServerDevice,
    val data: BleScanResultData? = null,
)

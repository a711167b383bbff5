/*
 * Converts the app's BLE scanner settings and favourite sources into Android ScanSettings and
 * ScanFilter objects. Optional fields are set only when they are non-null, so the platform
 * builders keep their own defaults otherwise. Callback type, match mode, number of matches, PHY
 * and scan mode are passed on as their raw int values.
 */
package scan

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import ble.scan.BleScannerSettings
import ble.scan.CallbackType
import ble.scan.FavoritesRemoteSource
import ble.scan.ScanMode

internal fun BleScannerSettings.toScanSettings(): ScanSettings =
    ScanSettings.Builder()
        .setCallbackType(callbackType.toScanSettings())
        .apply { matchMode?.also { setMatchMode(it.value) } }
        .apply { numOfMatches?.also { setNumOfMatches(it.value) } }
        .setLegacy(isLegacy)
        .apply { phy?.also { setPhy(it.value) } }
        .setReportDelay(reportDelay)
        .setScanMode(scanMode.toScanSetting())
        .build()

/**
 * Maps each source to exactly one filter, keeping the order; an empty list gives no filters.
 */
internal fun List<FavoritesRemoteSource>.toScanFilters(): List<ScanFilter> =
    map { it.toScanFilter() }

private fun FavoritesRemoteSource.toScanFilter(): ScanFilter =
    ScanFilter.Builder()
        .apply { advertisingDataType?.also { setAdvertisingDataType(it) } }
        .apply { deviceAddress?.also { setDeviceAddress(it.address) } }
        .apply { deviceName?.also { setDeviceName(it) } }
        .apply { manufacturerDataList?.forEach { setManufacturerData(it.manufacturerId, it.data) } }
        .apply { serviceDataList?.forEach { setServiceData(it.uuid, it.data, it.dataMask) } }
        .apply { serviceUuid?.also { setServiceUuid(it) } }
        .build()

private fun CallbackType.toScanSettings(): Int = value
private fun ScanMode.toScanSetting(): Int = value

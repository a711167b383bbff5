/*
 * Reads Bluetooth state and streams nearby beacons through the shared ContextProvider.context.
 * isEnabled reports whether the Bluetooth adapter is on, and scanForBeacons turns low-latency scan
 * results into Beacon values. When the context is null, each call returns a fallback (false or an
 * empty flow), so callers cannot tell a missing context from Bluetooth being off or no beacons
 * being found.
 */
package com.mineto.digital.msco.core2.valnotra.blescan

import android.bluetooth.BluetoothManager
import com.mineto.digital.msco.core.networking.site.Beacon
import com.mineto.digital.msco.core.site.location.ble.BLEPatternExtractor
import com.mineto.digital.msco.util.util.ContextProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.mapNotNull
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanMode
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScannerSettings
import no.nordicsemi.android.kotlin.ble.scanner.BleScanner

object BleScannerRepository {

    /**
     * Returns false when the context, the BluetoothManager service or its adapter is null, as well
     * as when the adapter is off.
     */
    fun isEnabled(): Boolean = ContextProvider.context?.let {
        it.getSystemService(BluetoothManager::class.java)
            ?.adapter?.isEnabled
    } ?: false

    /**
     * A scan result is dropped when it has no raw record bytes or BLEPatternExtractor finds no id
     * in them. Otherwise the pair's first and second values become the Beacon's first two
     * arguments, and the third is null.
     */
    internal fun scanForBeacons(): Flow<Beacon> = ContextProvider.context?.let { context ->
        BleScanner(context)
            .scan(
                settings = BleScannerSettings(
                    BleScanMode.SCAN_MODE_LOW_LATENCY,
                    0L,
                    false,
                )
            )
            .mapNotNull { scanResult ->
                BLEPatternExtractor.getBeaconId(scanResult.data?.scanRecord?.bytes?.value)
                    ?.let { beaconId ->
                        Beacon(beaconId.first, beaconId.second, null)
                    }
            }
    } ?: emptyFlow()

}

/*
 * Reports whether the app holds the location permissions and, on Android 12 and up, the Bluetooth
 * scan permission, and whether a GPS provider exists and is switched on. Every check is a computed
 * property that reads the current state on each access, so results follow permission changes
 * without caching. checkMissingPermissions returns the first missing permission in a fixed order:
 * coarse location, then fine location, then Bluetooth scan. isGPSTurnedOn returns false whenever
 * any of these is missing.
 */
package com.lorrilix.core.site.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_SCAN
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.lorrilix.core.site.DeniedLocationPermission
import com.lorrilix.util.util.ContextProvider

class DeviceLocationPermissionChecker: LocationPermissionChecker {

    /**
     * Below API level S the scan permission does not exist, so it counts as granted.
     */
    private val hasBluetoothPermissions: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(ContextProvider.getContext(), BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED

    private val hasFineLocationPermission: Boolean
        get() = ContextCompat.checkSelfPermission(ContextProvider.getContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private val hasLocationPermission: Boolean
        get() = ContextCompat.checkSelfPermission(ContextProvider.getContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * False when a permission is missing, the service is unavailable or there is no GPS provider;
     * otherwise it reports whether GPS is enabled.
     */
    override val isGPSTurnedOn: Boolean
        get() {
            if (checkMissingPermissions() != null) return false
            val mLocationManager = ContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (mLocationManager?.getProvider(LocationManager.GPS_PROVIDER) == null) {
                return false
            }
            return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

    override val hasGPS: Boolean
        get() {
            val mLocationManager = ContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            return (mLocationManager?.getProvider(LocationManager.GPS_PROVIDER) != null)
        }

    /**
     * Example: coarse granted but fine denied yields FINE_LOCATION, even if Bluetooth scan is also
     * denied.
     */
    override fun checkMissingPermissions(): DeniedLocationPermission? {
        return when {
            !hasLocationPermission -> DeniedLocationPermission.LOCATION
            !hasFineLocationPermission -> DeniedLocationPermission.FINE_LOCATION
            !hasBluetoothPermissions -> DeniedLocationPermission.BLE
            else -> null
        }
    }
}

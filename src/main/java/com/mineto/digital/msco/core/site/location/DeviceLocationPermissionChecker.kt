/*
 * Reports which location-related runtime permission is missing and whether the device has GPS and
 * has it switched on, reading everything from the app-wide ContextProvider context. The Bluetooth
 * scan check only applies when checkForBluetoothPermission is true, and only on Android 12 or
 * later.
 */
package com.mineto.digital.msco.core.site.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.site.DeniedLocationPermission
import com.mineto.digital.msco.util.util.ContextProvider

class DeviceLocationPermissionChecker(
    private val checkForBluetoothPermission: Boolean = true
) : LocationPermissionChecker {

    /**
     * The checks run in a fixed order and only the first missing permission is returned, with null
     * meaning none is missing. For example, with coarse granted but fine and Bluetooth both
     * denied, the result is FINE_LOCATION.
     */
    override fun checkMissingPermissions(): DeniedLocationPermission? {
        return when {
            !hasLocationPermission -> DeniedLocationPermission.LOCATION
            !hasFineLocationPermission -> DeniedLocationPermission.FINE_LOCATION
            checkForBluetoothPermission && !hasBluetoothPermissions -> DeniedLocationPermission.BLE
            else -> null
        }
    }

    /**
     * Checks only whether a GPS provider exists, not permissions or whether it is enabled.
     */
    override fun getHasGPS(): Boolean {
        val locationManager =
            ContextProvider.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                ?: return false
        return locationManager.getProvider("gps") != null
    }

    /**
     * Any missing permission makes this false, including Bluetooth when that check is on, even if
     * GPS is actually enabled.
     */
    override fun isGPSTurnedOn(): Boolean {
        if (checkMissingPermissions() != null) {
            return false
        }

        val locationManager =
            ContextProvider.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                ?: return false
        val gpsProvider = locationManager.getProvider("gps")
        return gpsProvider != null && locationManager.isProviderEnabled("gps")
    }

    private val hasLocationPermission: Boolean
        get() = ContextCompat.checkSelfPermission(
            ContextProvider.context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    private val hasFineLocationPermission: Boolean
        get() = ContextCompat.checkSelfPermission(
            ContextProvider.context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Before Android 12 there is no runtime BLUETOOTH_SCAN permission, so it counts as granted.
     */
    private val hasBluetoothPermissions: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
            ContextProvider.context, Manifest.permission.BLUETOOTH_SCAN
        ) == PackageManager.PERMISSION_GRANTED
}

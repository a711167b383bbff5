/*
 * Lists the runtime permissions that location and beacon features depend on. It maps each one to
 * the Android permission string it is checked under, and turns a denied one into the
 * DeniedLocationPermission category that listeners receive.
 */
package com.lorrilix.core.site.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.lorrilix.core.site.DeniedLocationPermission

enum class LocationPermission {
    ACCESS_FINE_LOCATION,
    BLUETOOTH_CONNECT,
    BLUETOOTH_SCAN;

    val systemName: String
        get() = when (this) {
            ACCESS_FINE_LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            // Below API 31 (S), Manifest has no Bluetooth connect or scan permission constants, so
            // a plain name is returned instead.
            BLUETOOTH_CONNECT -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT else "BLUETOOTH_CONNECT"
            BLUETOOTH_SCAN -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_SCAN else "BLUETOOTH_SCAN"
        }

    fun toDeniedLocationPermission(context: Context): DeniedLocationPermission {
        return when (this) {
            ACCESS_FINE_LOCATION -> {
                // A denied fine permission with coarse already granted means only precision is
                // missing (FINE_LOCATION). With neither granted, all location access is missing
                // (LOCATION).
                val hasCoarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                if (hasCoarseLocationPermission) DeniedLocationPermission.FINE_LOCATION else DeniedLocationPermission.LOCATION
            }
            BLUETOOTH_SCAN, BLUETOOTH_CONNECT -> DeniedLocationPermission.BLE
        }
    }
}

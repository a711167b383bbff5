/*
 * Maps the app's permission kinds to Android manifest permission names and to the
 * DeniedLocationPermission category reported when one is refused. The Bluetooth runtime
 * permissions exist only from Android 12 (S) onward.
 */
package com.mineto.digital.msco.core.site.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.site.DeniedLocationPermission

enum class LocationPermission {
    ACCESS_FINE_LOCATION,
    BLUETOOTH_CONNECT,
    BLUETOOTH_SCAN;

    fun getSystemName(): String {
        return when (this) {
            ACCESS_FINE_LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            // Below S a plain name is returned instead of a manifest permission constant.
            BLUETOOTH_CONNECT -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Manifest.permission.BLUETOOTH_CONNECT
            } else {
                "BLUETOOTH_CONNECT"
            }

            BLUETOOTH_SCAN -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Manifest.permission.BLUETOOTH_SCAN
            } else {
                "BLUETOOTH_SCAN"
            }
        }
    }

    /**
     * Both Bluetooth kinds collapse into BLE, while fine location is classified by the coarse
     * permission's state.
     */
    fun toDeniedLocationPermission(context: Context) = when (this) {
        ACCESS_FINE_LOCATION -> when {
            // If coarse location is already granted, only precision is missing (FINE_LOCATION);
            // otherwise location is denied entirely (LOCATION).
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                DeniedLocationPermission.FINE_LOCATION
            }

            else -> {
                DeniedLocationPermission.LOCATION
            }
        }

        BLUETOOTH_CONNECT,
        BLUETOOTH_SCAN -> DeniedLocationPermission.BLE
    }
}

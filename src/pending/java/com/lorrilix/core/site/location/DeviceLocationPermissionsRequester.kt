/*
 * Requests runtime permissions through Dexter from the given activity and reports a single outcome
 * to the caller's listener. checkAndRequestPermissionIfNeeded asks for fine location and, only if
 * that is granted, goes on to Bluetooth scan on Android 12 and up.
 * checkAndRequestBleConnectPermissionIfNeeded follows the same chain but starts from Bluetooth
 * connect. A denial at any step ends the chain and is reported with the matching denied-permission
 * value and whether the denial is permanent. Each step is a separate Dexter request made only
 * after the previous one is granted, so the requests happen one after another.
 */
package com.lorrilix.core.site.location

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.lorrilix.core.site.DeniedLocationPermission
import com.lorrilix.util.thread.ThreadUtils
import com.lorrilix.util.util.ContextProvider

import logging.Logger

class DeviceLocationPermissionsRequester(private val activity: Activity) : LocationPermissionRequester {

    /**
     * Wraps one Dexter request. Denials are posted to the UI thread, while grants call the
     * listener without that dispatch. Rationale prompts are skipped by continuing the request.
     * Request errors are only logged, so the listener then receives no callback.
     */
    private fun check(permission: LocationPermission, listener: LocationPermissionRequesterListener) {
        Dexter.withActivity(activity)
            .withPermission(permission.systemName)
            .withListener(object : PermissionListener {
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    ThreadUtils.dispatchToUiThread {
                        listener.onPermissionDenied(
                            permission.toDeniedLocationPermission(ContextProvider.getContext()),
                            response.isPermanentlyDenied()
                        )
                    }
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    listener.onPermissionGranted()
                }

                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest,
                    token: PermissionToken
                ) {
                    // Continuing without a rationale lets the system permission dialog appear at
                    // once.
                    token.continuePermissionRequest()
                }
            })
            .withErrorListener { error ->
                Logger.e("Error while requesting permissions: ${error.name}")
            }
            .check()
    }

    /**
     * Wraps the caller's listener: denials pass through unchanged, but a grant moves on to the
     * Bluetooth scan step.
     */
    private fun checkBlePermissionsAfterPermissionGrantedListener(originalListener: LocationPermissionRequesterListener): LocationPermissionRequesterListener =
        object : LocationPermissionRequesterListener{
            override fun onPermissionDenied(deniedPermission: DeniedLocationPermission, permanent: Boolean) {
                originalListener.onPermissionDenied(deniedPermission, permanent)
            }

            override fun onPermissionGranted() {
                checkBluetoothPermissionAndUpdateListener(originalListener)
            }
        }

    private fun checkBluetoothPermissionAndUpdateListener(listener: LocationPermissionRequesterListener) {
        // Below API level S there is no scan permission to request, so the grant is reported at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            check(LocationPermission.BLUETOOTH_SCAN, listener)
        } else listener.onPermissionGranted()
    }

    override fun checkAndRequestBleConnectPermissionIfNeeded(listener: LocationPermissionRequesterListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            check(LocationPermission.BLUETOOTH_CONNECT, checkBlePermissionsAfterPermissionGrantedListener(listener))
        } else listener.onPermissionGranted()
    }

    override fun checkAndRequestPermissionIfNeeded(
            listener: LocationPermissionRequesterListener
    ) {
        // Example on Android 12: a fine-location grant leads to a scan request. A scan grant then
        // reaches the original onPermissionGranted, and a scan denial is reported together with
        // whether it is permanent.
        check(LocationPermission.ACCESS_FINE_LOCATION, checkBlePermissionsAfterPermissionGrantedListener(listener))
    }

    /**
     * True only when the permission is not granted and the system would not show a rationale; this
     * reads the current state and makes no request.
     */
    override fun isPermanentlyDenied(permission: LocationPermission): Boolean {
        return (ContextCompat.checkSelfPermission(activity, permission.systemName)
                == PackageManager.PERMISSION_DENIED) && !(ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permission.systemName
        ))
    }
}

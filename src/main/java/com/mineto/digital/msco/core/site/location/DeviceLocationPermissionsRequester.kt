/*
 * Requests location and Bluetooth runtime permissions through Dexter as a chain: fine location
 * first, then on Android 12+ Bluetooth scan, with the caller's listener told only at the end or at
 * the first denial. The Bluetooth connect flow runs the same way, connect then scan. Denials and
 * Dexter errors reach the listener on the UI thread.
 */
package com.mineto.digital.msco.core.site.location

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
import com.mineto.digital.msco.core.site.DeniedLocationPermission
import com.mineto.digital.msco.util.thread.ThreadUtils
import com.mineto.digital.msco.util.util.ContextProvider
import logging.Logger

class DeviceLocationPermissionsRequester(
    private val activity: Activity
) : LocationPermissionRequester {

    /**
     * When true, a fine-location grant is followed by the Bluetooth scan request before success is
     * reported.
     */
    var askForBlePermission: Boolean = true

    override fun checkAndRequestPermissionIfNeeded(listener: LocationPermissionRequesterListener?) {
        // A null listener skips the request entirely.
        var localListener = listener ?: return
        if (askForBlePermission) {
            localListener = checkBlePermissionsAfterPermissionGrantedListener(listener)
        }
        check(LocationPermission.ACCESS_FINE_LOCATION, localListener)
    }

    /**
     * Below Android 12, success is reported synchronously without any prompt.
     */
    override fun checkAndRequestBleConnectPermissionIfNeeded(listener: LocationPermissionRequesterListener?) {
        listener ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            check(LocationPermission.BLUETOOTH_CONNECT, checkBlePermissionsAfterPermissionGrantedListener(listener))
        } else {
            listener.onPermissionGranted()
        }
    }

    /**
     * Treats a permission as permanently denied when it is not granted and no rationale should be
     * shown. A permission never requested before also returns no rationale, so it reads as
     * permanently denied here too.
     */
    override fun isPermanentlyDenied(permission: LocationPermission): Boolean {
        val noPermission = ContextCompat.checkSelfPermission(
            activity,
            permission.getSystemName()
        ) == PackageManager.PERMISSION_DENIED
        val shouldShowPermissionRequest =
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.getSystemName())
        return noPermission && !shouldShowPermissionRequest
    }

    /**
     * Grants call the listener on Dexter's callback thread, while denials and errors are switched
     * to the UI thread.
     */
    private fun check(permission: LocationPermission, listener: LocationPermissionRequesterListener) {
        Dexter.withContext(activity)
            .withPermission(permission.getSystemName())
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    listener.onPermissionGranted()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    // Continues straight to the system dialog without showing any rationale UI.
                    token.continuePermissionRequest()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    ThreadUtils.dispatchToUiThread {
                        listener.onPermissionDenied(
                            permission.toDeniedLocationPermission(
                                ContextProvider.context
                            ),
                            response.isPermanentlyDenied
                        )
                    }
                }
            })
            .withErrorListener { dexterError ->
                Logger.log("Error while requesting permissions: ${dexterError.name}")
                // A Dexter error is reported as a denial of the same permission that is not
                // permanently blocked.
                ThreadUtils.dispatchToUiThread {
                    listener.onPermissionDenied(
                        permission.toDeniedLocationPermission(
                            ContextProvider.context
                        ),
                        false
                    )
                }
            }
            .check()
    }

    /**
     * Wraps a listener so that a grant moves on to the Bluetooth scan step while a denial is
     * passed straight through, which ends the chain.
     */
    private fun checkBlePermissionsAfterPermissionGrantedListener(listener: LocationPermissionRequesterListener): LocationPermissionRequesterListener {
        return object : LocationPermissionRequesterListener {
            override fun onPermissionGranted() {
                checkBluetoothPermissionAndUpdateListener(listener)
            }

            override fun onPermissionDenied(permission: DeniedLocationPermission, blocked: Boolean) {
                listener.onPermissionDenied(permission, blocked)
            }
        }
    }

    /**
     * On Android 12+ the scan result goes to the caller's listener. Earlier versions grant
     * immediately.
     */
    private fun checkBluetoothPermissionAndUpdateListener(listener: LocationPermissionRequesterListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            check(LocationPermission.BLUETOOTH_SCAN, listener)
        } else {
            listener.onPermissionGranted()
        }
    }
}

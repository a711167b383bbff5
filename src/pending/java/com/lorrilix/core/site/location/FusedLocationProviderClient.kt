/*
 * Streams locations from the Google Play services fused provider to every listener registered on
 * the shared provider base class. Updates are requested at balanced power accuracy, with callbacks
 * on the main looper. Stopping removes the same callback object, so start and stop must be called
 * on the same instance.
 */
package com.lorrilix.core.site.location

import android.annotation.SuppressLint
import android.os.Looper

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.lorrilix.core.site.location.provider.LocationProviderClient
import com.lorrilix.util.util.ContextProvider

class FusedLocationProviderClient : LocationProviderClient() {

    companion object {
        /**
         * Preferred interval of 30 seconds; the fastest interval lets updates arrive as often as
         * every 10 seconds when other requests produce them.
         */
        private const val LOCATION_REQUEST_INTERVAL_MILLIS: Long = 30000
        private const val LOCATION_REQUEST_FASTEST_INTERVAL_MILLIS: Long = 10000
    }

    private val fusedLocationProvider = LocationServices.getFusedLocationProviderClient(ContextProvider.getContext())

    private val locationCallback = object : LocationCallback(){
        // Only the last location of each result is passed on; a null result is skipped for every
        // listener.
        override fun onLocationResult(locationResult: LocationResult?) {
            for (locationListener in locationListeners) {
                locationResult?.let {
                    locationListener.onLocationUpdate(it.lastLocation)
                }
            }
        }
    }

    /**
     * Permission lint is suppressed, so the caller must hold location permission before starting.
     */
    @SuppressLint("MissingPermission")
    override fun startUpdatingLocation() {
        val locationRequest = LocationRequest.create()?.apply {
            interval = LOCATION_REQUEST_INTERVAL_MILLIS
            fastestInterval = LOCATION_REQUEST_FASTEST_INTERVAL_MILLIS
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
        fusedLocationProvider.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun stopUpdatingLocation() {
        fusedLocationProvider.removeLocationUpdates(locationCallback)
    }
}

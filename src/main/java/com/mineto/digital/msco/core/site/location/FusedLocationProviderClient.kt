/*
 * Adapts the fused location provider to the LocationProviderClient base class.
 * startUpdatingLocation registers one shared callback for balanced-power updates delivered on the
 * main looper. Each result's last location is then pushed to every listener in the inherited
 * locationListeners. stopUpdatingLocation unregisters that same callback object, so start and stop
 * only pair up on the same instance.
 */
package com.mineto.digital.msco.core.site.location

import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.mineto.digital.msco.core.site.location.provider.LocationProviderClient
import com.mineto.digital.msco.util.util.ContextProvider

class FusedLocationProviderClient : LocationProviderClient() {
    companion object {
        private const val LOCATION_REQUEST_INTERVAL_MILLIS = 30000L
        private const val LOCATION_REQUEST_FASTEST_INTERVAL_MILLIS = 10000L
    }

    private val fusedLocationProvider: com.google.android.gms.location.FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(ContextProvider.context)

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // If a result has no lastLocation, no listener is notified for that batch.
            locationListeners.forEach { listener ->
                locationResult.lastLocation?.let { location ->
                    listener.onLocationUpdate(location)
                }
            }
        }
    }

    override fun startUpdatingLocation() {
        val locationRequest =
            LocationRequest.Builder(
                Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                LOCATION_REQUEST_INTERVAL_MILLIS
            ).setMinUpdateIntervalMillis(
                LOCATION_REQUEST_FASTEST_INTERVAL_MILLIS
            ).build()

        fusedLocationProvider.requestLocationUpdates(
            locationRequest, locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun stopUpdatingLocation() {
        fusedLocationProvider.removeLocationUpdates(locationCallback)
    }
}

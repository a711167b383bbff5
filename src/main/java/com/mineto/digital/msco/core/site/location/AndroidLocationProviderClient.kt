/*
 * Wraps the platform LocationManager as a LocationProviderClient, using one listener that passes
 * every fix on to the listeners held by the base class. Starting requests GPS updates every time
 * and network updates only while that provider is enabled. Stopping unregisters the shared
 * listener, which ends updates from both providers.
 */
package com.mineto.digital.msco.core.site.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.mineto.digital.msco.core.site.location.provider.LocationProviderClient
import com.mineto.digital.msco.util.util.ContextProvider

class AndroidLocationProviderClient(
    private val interval: Long,
    private val distance: Float
) : LocationProviderClient() {

    /**
     * The safe cast leaves this null if the service is unavailable, and then start and stop do
     * nothing.
     */
    private val locationManager = ContextProvider.context
        .getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * The same listener object is registered for every provider, so a single removeUpdates call
     * detaches it everywhere.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            for (mLocationListener in locationListeners) {
                mLocationListener.onLocationUpdate(location)
            }
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * The caller must hold location permission before calling this, or the platform throws a
     * SecurityException.
     */
    @SuppressLint("MissingPermission")
    override fun startUpdatingLocation() {
        locationManager?.apply {
            // interval is the minimum time in milliseconds and distance the minimum movement in
            // metres between updates, for example 5000 and 10f.
            requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, distance, locationListener)
            if (isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, distance, locationListener)
            }
        }
    }

    override fun stopUpdatingLocation() {
        locationManager?.removeUpdates(locationListener)
    }
}

/*
 * Delivers device locations from the platform LocationManager to every listener registered on the
 * shared provider base class. startUpdatingLocation always subscribes to GPS and adds the network
 * provider only when it is enabled, with the same interval, minimum distance and listener object
 * for both. Because one listener object serves both providers, stopUpdatingLocation ends both
 * subscriptions with a single removal.
 */
package com.lorrilix.core.site.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import com.lorrilix.core.site.location.provider.LocationProviderClient
import com.lorrilix.util.util.ContextProvider

/**
 * Permission checks are suppressed, so callers must hold location permission before starting
 * updates, or the platform throws a SecurityException.
 */
@SuppressLint("MissingPermission")
class AndroidLocationProviderClient(
    private val interval: Long,
    private val distance: Float
) : LocationProviderClient() {

    /**
     * Null when the service cannot be cast, and then start and stop do nothing.
     */
    private val locationManager = ContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * One listener passes each fix on to all registered listeners; provider enable, disable and
     * status events are ignored.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            for (locationListener in locationListeners) {
                locationListener.onLocationUpdate(location)
            }
        }

        override fun onProviderDisabled(provider: String) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
    }

    override fun startUpdatingLocation() {
        locationManager?.let { manager ->
            manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                interval,
                distance,
                locationListener
            )
            // Checked only at start: if the network provider is turned on later, it is not added
            // until start is called again.
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    interval,
                    distance,
                    locationListener
                )
            }
        }
    }

    override fun stopUpdatingLocation() {
        locationManager?.removeUpdates(locationListener)
    }
}

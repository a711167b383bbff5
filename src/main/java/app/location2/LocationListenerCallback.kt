/*
 * Turns fused-location callbacks into optional Kotlin lambdas. Each location result passes its
 * last location to the location listener, and each availability change passes the availability
 * flag to the availability listener. Both are nullable fields, so events that arrive before
 * setLocationListener or after clearListeners are dropped.
 */
package app.location2

import android.location.Location
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationCallback

class LocationListenerCallback : LocationCallback() {
    private var locationListener: ((Location) -> Unit)? = null
    private var availabilityListener: ((Any) -> Unit)? = null

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        availabilityListener?.invoke(locationAvailability.isLocationAvailable)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        val location = locationResult.lastLocation
        if (location != null) {
            // Copying the field to a local lets the null check and the call use the same listener,
            // even if clearListeners runs in between.
            val listener = locationListener
            if (listener != null) {
                listener.invoke(location)
            }
        }
    }

    fun clearListeners() {
        locationListener = null
        availabilityListener = null
    }

    fun setLocationListener(locationListener: (Location) -> Unit) {
        this.locationListener = locationListener
    }
}

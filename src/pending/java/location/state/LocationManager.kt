/*
 * Holds the current location in memory and persists it through LocationCache. A refresh tries the
 * primary data, then the fallback, and saves the first one that is non-null with c() false;
 * otherwise it returns false and keeps the old value.
 */
package location.state

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import location.data.LocationCache

internal class LocationManager(
    private val locationRepository: LocationCache
) : LocationService {

    override var location: UsercentricsLocation = UsercentricsLocation()

    override fun refreshLocation(): Boolean {
        var location = locationRepository.getLocationData()?.a()
        if (location.isInvalid()) {
            location = locationRepository.getFallbackLocationData()?.a()
        }
        if (location.isInvalid()) {
            return false
        }

        saveLocation(location!!)

        return true
    }

    override fun saveLocation(location: UsercentricsLocation) {
        if (location.isInvalid()) {
            return
        }

        // Memory is updated before the cache, so it changes even if storing fails.
        this.location = location
        locationRepository.storeLocation(location)
    }

    private fun UsercentricsLocation?.isInvalid(): Boolean =
        this == null || c()
}

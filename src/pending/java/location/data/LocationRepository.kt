/*
 * Implements LocationCache by keeping a location as a JSON string in LocationCacheStore. Reads
 * decode the cached or fallback string into a LocationDataResponse and unwrap it with a(). Writes
 * wrap the location in LocationData and then LocationDataResponse before encoding and storing it.
 */
package location.data

import app.location4.LocationCacheStore
import app.serialization.JsonHelper
import app.serialization.JsonParser
import com.usercentrics.sdk.v2.location.data.LocationData
import com.usercentrics.sdk.v2.location.data.LocationDataResponse
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import kotlinx.serialization.encodeToString

class LocationRepository(
    private val locationCache: LocationCacheStore,
    private val jsonParser: JsonParser
) : LocationCache {
    /**
     * Returns null when no cached string is present; malformed JSON makes decodeFromString throw
     * rather than return null.
     */
    override fun getCachedLocation(): LocationData? =
        locationCache
            .cachedData
            ?.let { JsonHelper.json().decodeFromString(LocationDataResponse.serializer(), it).a() }

    override fun getFallbackLocation(): LocationData? =
        locationCache
            .fallbackData
            ?.let { JsonHelper.json().decodeFromString(LocationDataResponse.serializer(), it).a() }

    override fun saveLocation(location: UsercentricsLocation) {
        val obj = LocationDataResponse(LocationData(location))
        locationCache.store(JsonHelper.json().encodeToString(obj))
    }
}

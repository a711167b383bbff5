/*
 * Reads and saves a cached location string, and reads an injected one, in storage under fixed
 * keys.
 */
package app.location4

import storage.StorageEditor
import storage.StorageKey

class LocationStore(private val storage: StorageEditor) : LocationCacheStore {
    /**
     * Null default means an unsaved location yields null.
     */
    override fun getLocation(): String? =
        storage.getString(StorageKey.LOCATION_CACHE.text, null)

    override fun saveLocation(location: String) {
        storage.putString(StorageKey.LOCATION_CACHE.text, location)
    }
    /**
     * This class offers no writer for this key.
     */
    override fun getInjectedLocation(): String? =
        storage.getString(StorageKey.INJECTED_LOCATION.text, null)

}

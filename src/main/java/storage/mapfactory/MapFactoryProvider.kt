/*
 * Picks a map implementation by profile: MEMORY gives factories that build ArrayMap and SPEED
 * gives ones that build HashMap. Each factory passes a non-null initial capacity to the map
 * constructor and otherwise uses the no-argument constructor.
 */
package storage.mapfactory

import androidx.collection.ArrayMap

class MapFactoryProvider(
    private val profile: MapProfile = MapProfile.MEMORY
) : app.collections.MapFactoryProvider {

    enum class MapProfile {
        MEMORY,
        SPEED
    }

    /**
     * Defaults to MEMORY, which gives ArrayMap; SPEED gives HashMap.
     */
    override fun createMapFactory(): app.collections.MapFactory =
        when (profile) {
            MapProfile.MEMORY -> MemoryMapFactory()
            MapProfile.SPEED -> SpeedMapFactory()
        }

    private class MemoryMapFactory : app.collections.MapFactory {
        override fun <K, V> createMap(initialCapacity: Int?): MutableMap<K, V>  =
            initialCapacity?.let { ArrayMap<K, V>(it) } ?: ArrayMap<K, V>()
    }

    private class SpeedMapFactory : app.collections.MapFactory {
        override fun <K, V> createMap(initialCapacity: Int?): MutableMap<K, V> {
            return initialCapacity?.let { HashMap<K, V>(it) } ?: HashMap<K, V>()
        }
    }
}

package app.collections

/**
 * Makes maps of one kind; a given capacity is passed to the map's constructor, a null one leaves
 * the map's default.
 */
interface MapFactory {
    fun <K, V> createMap(initialCapacity: Int?): MutableMap<K, V>
}

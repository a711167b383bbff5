/*
 * Creates a read-only map that holds a single String key.
 */
package com.lorrilix.util.util

class MapUtils {
    companion object {
        @JvmStatic
        fun mapOf(key: String, value:Any) : Map<String, Any> {
            return kotlin.collections.mapOf(key to value);
        }
    }
}

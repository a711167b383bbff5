/*
 * Converts RemoteTag values to and from JSON strings by their names, reading an unknown name as
 * null rather than failing.
 */
package de.mineto.app.repository.shop.search.remote.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import de.mineto.app.repository.shop.common.remote.model.RemoteTag

class TagJsonAdapter {
    @FromJson
    fun fromJson(tag: String): RemoteTag? = try {
        RemoteTag.valueOf(tag)
    } catch (e: IllegalArgumentException) {
        null
    }

    @ToJson
    fun toJson(tag: RemoteTag): String = tag.name
}

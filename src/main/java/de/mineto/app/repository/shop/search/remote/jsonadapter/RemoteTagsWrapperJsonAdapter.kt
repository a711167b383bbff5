/*
 * Reads a JSON object and keeps only its field names, turning each name, lowercased, into a
 * RemoteTag and ignoring every value.
 */
package de.mineto.app.repository.shop.search.remote.jsonadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import de.mineto.app.repository.shop.common.remote.model.RemoteTag
import tags.RemoteTags

class RemoteTagsWrapperJsonAdapter {
    @FromJson
    @Suppress("ComplexMethod")
    fun fromJson(jsonReader: JsonReader): RemoteTags {
        val tags = mutableListOf<RemoteTag>()
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            // The name is lowercased before the lookup, so the lookup receives the lowercase form
            // of the key.
            val key = jsonReader.nextName().lowercase()
            jsonReader.skipValue()

            val remoteTag = try {
                RemoteTag.valueOf(key)
            } catch (e: Exception) {
                null
            }
            remoteTag?.let { tags.add(it) }
        }
        jsonReader.endObject()
        return RemoteTags(tags)
    }
}

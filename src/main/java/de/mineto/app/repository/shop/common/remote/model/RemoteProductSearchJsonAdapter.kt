/*
 * Converts between JSON objects holding a single required term key and RemoteProductSearch values.
 * The nested object is parsed and written by the RemoteProductSearchTerm adapter obtained from
 * Moshi, so its rules apply inside.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RemoteProductSearchJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProductSearch>() {
    private val options = JsonReader.Options.of("term")

    /**
     * Resolved from Moshi once at construction and reused for every read and write.
     */
    private val remoteProductSearchTermAdapter: JsonAdapter<RemoteProductSearchTerm> =
        moshi.adapter(RemoteProductSearchTerm::class.java, emptySet(), "term")

    /**
     * Unknown keys are skipped; an explicit null or an absent term fails instead of yielding an
     * empty search.
     */
    override fun fromJson(reader: JsonReader): RemoteProductSearch {
        var term: RemoteProductSearchTerm? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> term = remoteProductSearchTermAdapter.fromJson(reader)
                    ?: throw unexpectedNull("term", "term", reader)
            }
        }
        reader.endObject()
        return RemoteProductSearch(
            term = term ?: throw missingProperty("term", "term", reader)
        )
    }

    /**
     * Rejects a null value, then writes term through the nested adapter.
     */
    override fun toJson(writer: JsonWriter, value: RemoteProductSearch?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("term")
        remoteProductSearchTermAdapter.toJson(writer, value?.term)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteProductSearch)"
}

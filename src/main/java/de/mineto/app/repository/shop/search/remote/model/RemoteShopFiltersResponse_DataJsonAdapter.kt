/*
 * Reads and writes the "data" object of a shop filters response, whose one required member is
 * "facets". Unlike the envelope, this adapter rejects input where facets is null or absent, so a
 * successful parse always yields a Data with facets set.
 */
package de.mineto.app.repository.shop.search.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RemoteShopFiltersResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopFiltersResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("facets")

    private val remoteShopFiltersFacetsListAdapter: JsonAdapter<RemoteShopFiltersFacetsList> =
            moshi.adapter<RemoteShopFiltersFacetsList>(RemoteShopFiltersFacetsList::class.java, emptySet(),
                    "facets")

    /**
     * The capacity 52 is 21 prefix characters, plus the 30-character type name, plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RemoteShopFiltersResponse.Data").append(')') }

    override fun fromJson(reader: JsonReader): RemoteShopFiltersResponse.Data {
        var facets: RemoteShopFiltersFacetsList? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here at once, naming the field and the reader's path.
                0 -> facets = (remoteShopFiltersFacetsListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facets",
                        "facets", reader))
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with facets still null means the key never appeared, and that is
        // reported as a missing property rather than as a null.
        return RemoteShopFiltersResponse.Data(facets ?: throw Util.missingProperty("facets", "facets", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RemoteShopFiltersResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("facets")
        remoteShopFiltersFacetsListAdapter.toJson(writer, value_.facets)
        writer.endObject()
    }
}

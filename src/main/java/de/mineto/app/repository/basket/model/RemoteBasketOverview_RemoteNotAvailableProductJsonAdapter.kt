/*
 * Reads and writes RemoteBasketOverview.RemoteNotAvailableProduct as a JSON object with three
 * required strings (listingId, name, imageUrl) and two optional ones (depositLabel, change).
 * Required and optional values go through separate String adapters, so only the optional ones may
 * end up null. The property id travels under the JSON name "listingId" in both directions, so
 * renaming either side means keeping the two paired.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteBasketOverview_RemoteNotAvailableProductJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBasketOverview.RemoteNotAvailableProduct>() {
    private val options: JsonReader.Options = JsonReader.Options.of("listingId", "name", "imageUrl", "depositLabel", "change")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Used for depositLabel and change, where a JSON null is passed back as null. Values read
     * through stringAdapter turn a null into an error at the call site instead.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "depositLabel")

    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("RemoteBasketOverview.RemoteNotAvailableProduct").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteBasketOverview.RemoteNotAvailableProduct {
        reader.beginObject()
        var listingId: String? = null
        var name: String? = null
        var imageUrl: String? = null
        var depositLabel: String? = null
        var change: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // The error names both the property "id" and the JSON name "listingId", so the
                // message points at both sides of the mapping.
                0 -> listingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "listingId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                // An absent name and an explicit null both leave these two as null, so the
                // constructor gets null in either case.
                3 -> depositLabel = nullableStringAdapter.fromJson(reader)
                4 -> change = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        if (listingId == null) throw Util.missingProperty("id", "listingId", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (imageUrl == null) throw Util.missingProperty("imageUrl", "imageUrl", reader)
        return RemoteBasketOverview.RemoteNotAvailableProduct(
            listingId,
            name,
            imageUrl,
            depositLabel,
            change
        )
    }

    /**
     * Null values are refused here. Callers that need to write a null object wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBasketOverview.RemoteNotAvailableProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listingId")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("depositLabel")
        nullableStringAdapter.toJson(writer, value_.depositLabel)
        writer.name("change")
        nullableStringAdapter.toJson(writer, value_.change)
        writer.endObject()
    }
}

/*
 * Converts a RemoteSuggestion to and from a JSON object with keys imageURL, rawValues, title and
 * tr. Strings go through one Moshi string adapter, and the two nested objects are handed to
 * adapters Moshi supplies for RawValues and Tr, so a failure inside them surfaces from this read.
 * All four keys are required and must be non-null, and unknown keys are skipped.
 */
package de.mineto.app.repository.shoppinglist.suggestion.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSuggestion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("imageURL", "rawValues", "title", "tr")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageURL")
    /**
     * Nested values are read and written by separate adapters, looked up once when this adapter is
     * built.
     */
    private val rawValuesAdapter: JsonAdapter<RemoteSuggestion.RawValues> = moshi.adapter(RemoteSuggestion.RawValues::class.java, emptySet(), "rawValues")
    private val trAdapter: JsonAdapter<RemoteSuggestion.Tr> = moshi.adapter(RemoteSuggestion.Tr::class.java, emptySet(), "tr")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteSuggestion)"

    override fun fromJson(reader: JsonReader): RemoteSuggestion {
        var imageUrl: String? = null
        var rawValues: RemoteSuggestion.RawValues? = null
        var title: String? = null
        var tr: RemoteSuggestion.Tr? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageURL", "imageURL", reader) }

                // The RawValues adapter consumes the whole nested object before the loop
                // continues.
                1 -> { rawValues = rawValuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rawValues", "rawValues", reader) }

                2 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader) }

                3 -> { tr = trAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tr", "tr", reader) }
            }
        }
        reader.endObject()

        // Missing keys are checked only here, after endObject, so the first absent key in
        // declaration order is the one reported.
        return RemoteSuggestion(
            imageURL = imageUrl ?: throw Util.missingProperty("imageURL", "imageURL", reader),
            rawValues = rawValues ?: throw Util.missingProperty("rawValues", "rawValues", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            tr = tr ?: throw Util.missingProperty("tr", "tr", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSuggestion?) {
        // Writing null needs nullSafe(), and output keys follow the same order as the options
        // list.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("imageURL"); stringAdapter.toJson(writer, value_.imageURL)
        writer.name("rawValues"); rawValuesAdapter.toJson(writer, value_.rawValues)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("tr"); trAdapter.toJson(writer, value_.tr)
        writer.endObject()
    }
}

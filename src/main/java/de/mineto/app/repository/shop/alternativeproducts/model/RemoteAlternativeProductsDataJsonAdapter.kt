/*
 * Converts RemoteAlternativeProductsData to and from a JSON object keyed by "similarities",
 * handing the list itself to a List<RemoteSimilarity> adapter fetched from Moshi at construction.
 * Reading loops over the keys, skips unknown ones, and builds the object only after the closing
 * brace, so a missing or null list throws instead of producing a partial value.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteAlternativeProductsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteAlternativeProductsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("similarities")

    private val listOfRemoteSimilarityAdapter:
            JsonAdapter<List<RemoteSimilarity>> = moshi.adapter(Types.newParameterizedType(
            List::class.java,
            RemoteSimilarity::class.java),
        emptySet(), "similarities")

    override fun toJson(writer: JsonWriter, value_: RemoteAlternativeProductsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("similarities")
        listOfRemoteSimilarityAdapter.toJson(writer, value_.similarities)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteAlternativeProductsData {
        var similarities: List<RemoteSimilarity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier list; an explicit JSON null fails here,
                // before the missing-property check.
                0 -> similarities = listOfRemoteSimilarityAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("similarities", "similarities", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come before skipValue so the reader consumes both the key and
                    // its whole value, nested arrays or objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteAlternativeProductsData(
            similarities = similarities ?: throw Util.missingProperty("similarities",
                    "similarities", reader)
        )
    }

    /**
     * Capacity 51 equals the label's length: 21 prefix characters, 29 for the type name, one
     * parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("RemoteAlternativeProductsData")
                .append(')')
        }
}

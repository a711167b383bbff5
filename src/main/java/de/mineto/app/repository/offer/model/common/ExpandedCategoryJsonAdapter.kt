/*
 * Converts ExpandedCategory to and from a JSON object keyed by id and marketId. Reading walks the
 * object's names once and matches each against the prepared options by index. Matched strings go
 * into local variables, and unknown names are skipped together with their values. Once the object
 * closes, any key still unset raises a missing-property error. Writing emits both keys in a fixed
 * order through the one shared string adapter.
 */
package de.mineto.app.repository.offer.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ExpandedCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExpandedCategory>() {

    /**
     * The order of the names here must match the when branches in fromJson: index 0 is id and 1 is
     * marketId.
     */
    private val options = JsonReader.Options.of("id", "marketId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString() = "GeneratedJsonAdapter(" + "ExpandedCategory" + ")"

    override fun fromJson(reader: JsonReader): ExpandedCategory {
        reader.beginObject()

        var id: String? = null
        var marketId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here instead of counting as absent, and a repeated
                // key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> marketId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("marketId", "marketId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ExpandedCategory(
            id = id ?: throw missingProperty("id", "id", reader),
            marketId = marketId ?: throw missingProperty("marketId", "marketId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExpandedCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("marketId")
        stringAdapter.toJson(writer, value_.marketId)

        writer.endObject()
    }
}

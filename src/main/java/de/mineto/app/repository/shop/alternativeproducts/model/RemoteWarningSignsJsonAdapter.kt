/*
 * Converts an object with a single required string "key" between JSON and RemoteWarningSigns.
 * fromJson keeps the last value seen for "key", skips every other entry, and fails if the key is
 * absent or null; toJson writes only that one key.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteWarningSignsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteWarningSigns>() {
    private val options = JsonReader.Options.of("key")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): RemoteWarningSigns {
        var key: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once, whereas a missing key is detected only after
                    // endObject.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Extra keys and their values, nested objects included, are consumed and
                    // dropped, so they are lost when the object is read and then written back.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteWarningSigns(
            key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteWarningSigns?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("key")
        // key is non-null by type, so the output always carries a string value for it.
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "RemoteWarningSigns" + ')')
    }
}

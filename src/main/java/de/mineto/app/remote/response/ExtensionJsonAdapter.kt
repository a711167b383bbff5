/*
 * Converts a JSON object with an optional statusCode key to and from Extension, ignoring any other
 * keys.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExtensionJsonAdapter(moshi: Moshi) : JsonAdapter<Extension>() {

    private val options: JsonReader.Options = JsonReader.Options.of("statusCode")

    /**
     * Uses the boxed Integer type so the adapter can accept and produce JSON null for a missing
     * code.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    override fun toString(): String = "GeneratedJsonAdapter(Extension)"

    override fun fromJson(reader: JsonReader): Extension {
        var statusCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Absent and null statusCode both end as null, and a repeated key keeps the last
                // value, e.g. {} gives Extension(null).
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Extension(statusCode)
    }

    override fun toJson(writer: JsonWriter, value_: Extension?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("statusCode")
        // statusCode is always named; a null value is passed to the nullable adapter as is.
        nullableIntAdapter.toJson(writer, value_.statusCode)
        writer.endObject()
    }
}

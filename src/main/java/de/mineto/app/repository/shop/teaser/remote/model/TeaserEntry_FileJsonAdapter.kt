/*
 * Reads and writes TeaserEntry.File as a JSON object with a single required "url" string; other
 * keys are skipped on read, and a null or missing "url" makes parsing fail.
 */
package de.mineto.app.repository.shop.teaser.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeaserEntry_FileJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserEntry.File>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * The capacity 38 is the exact result length: 21 for the prefix, 16 for "TeaserEntry.File" and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(").append("TeaserEntry.File").append(')') }

    override fun fromJson(reader: JsonReader): TeaserEntry.File {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "url" is repeated, the last value wins; a JSON null throws here
                    // immediately rather than at the end of the object.
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only after the object is fully consumed, so a null url here means the key was
        // absent.
        return TeaserEntry.File(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * Writes exactly one key; a null File throws NullPointerException instead of producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: TeaserEntry.File?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }
}

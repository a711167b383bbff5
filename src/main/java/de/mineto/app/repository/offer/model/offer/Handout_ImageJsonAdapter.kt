/*
 * Converts Handout.Image to and from a JSON object holding two required strings, original and
 * thumbnail, both read and written through one shared String adapter.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class Handout_ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Handout.Image>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "original",
        "thumbnail"
    )

    /**
     * This adapter is shared by original and thumbnail; it may return null for a JSON null, which
     * each read site turns into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "original")

    override fun fromJson(reader: JsonReader): Handout.Image? {
        var original: String? = null
        var thumbnail: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order; each branch stores its value, and unknown keys are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> original = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "original", "original", reader
                )
                1 -> thumbnail = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "thumbnail", "thumbnail",
                    reader
                )
            }
        }
        reader.endObject()
        // Both values are checked only after the whole object is read, so an object lacking either
        // key fails with missingProperty naming that key, and original is checked first.
        return Handout.Image(
            original = original ?: throw missingProperty(
                "original", "original",
                reader
            ),
            thumbnail = thumbnail ?: throw missingProperty(
                "thumbnail", "thumbnail",
                reader
            )
        )
    }

    /**
     * Writes original before thumbnail; a null Image throws rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Handout.Image?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("original")
        stringAdapter.toJson(writer, value.original)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value.thumbnail)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("Handout.Image").append(')')
        }
    }
}

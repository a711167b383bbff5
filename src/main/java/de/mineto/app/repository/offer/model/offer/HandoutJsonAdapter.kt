/*
 * Reads and writes a Handout as a JSON object whose only key is images, a required list decoded
 * element by element through the adapter Moshi supplies for Handout.Image.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class HandoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Handout>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "images"
    )

    private val listOfImageAdapter: JsonAdapter<List<Handout.Image>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Handout.Image::class.java
            ), emptySet(), "images"
        )

    override fun fromJson(reader: JsonReader): Handout? {
        var images: List<Handout.Image>? = null

        reader.beginObject()
        // Unknown keys are skipped, and a repeated images key overwrites the earlier list.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails immediately with unexpectedNull, whereas an absent key is
                // caught after the loop by missingProperty, so both errors name the images
                // property.
                0 -> images = listOfImageAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "images", "images",
                    reader
                )
            }
        }
        reader.endObject()
        return Handout(
            images = images ?: throw missingProperty("images", "images", reader)
        )
    }

    /**
     * A null Handout throws instead of being written as JSON null; wrap the adapter with
     * nullSafe() where null must be accepted.
     */
    override fun toJson(writer: JsonWriter, value: Handout?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        listOfImageAdapter.toJson(writer, value.images)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Handout").append(')')
        }
    }
}

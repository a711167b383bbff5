/*
 * Converts CreateMyFavoritesBody values to and from JSON objects with the single key name.
 * fromJson skips every other key, fails on a null name, and after endObject fails if name never
 * appeared. toJson writes only the name key.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateMyFavoritesBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CreateMyFavoritesBody>() {
    /**
     * There is one option, so selectName returns 0 for name and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun fromJson(reader: JsonReader): CreateMyFavoritesBody {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name throws at once instead of being kept.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name still null here means the key was absent, which throws missingProperty; if name
        // appears twice, the last value is used.
        return CreateMyFavoritesBody(
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateMyFavoritesBody?) {
        // A null value is rejected; wrapping the adapter with nullSafe() is the way to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * The capacity of 43 equals the length of the text built: 21 + 21 + 1 characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CreateMyFavoritesBody").append(')')
    }
}

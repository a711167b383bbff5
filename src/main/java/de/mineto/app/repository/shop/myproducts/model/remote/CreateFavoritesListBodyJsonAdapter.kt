/*
 * Converts CreateFavoritesListBody to and from JSON using Moshi, through its single required key,
 * name. fromJson skips unknown keys. A JSON null for name fails immediately, and an object with no
 * name key fails after endObject. toJson writes only the name key and rejects a null body.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateFavoritesListBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CreateFavoritesListBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The capacity of 45 is the exact length: 21 characters of prefix, 23 of the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CreateFavoritesListBody").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateFavoritesListBody {
        // name stays null until the key is read, and that null is what triggers missingProperty
        // below.
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreateFavoritesListBody(
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Throwing keeps this adapter strictly non-null; callers that need to write null must wrap it
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CreateFavoritesListBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}

/*
 * Converts a JSON object with a title and a description to and from RemoteProductInfoItem. Both
 * keys are required strings. A null value fails while reading, and an absent key fails when the
 * item is built.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Both keys share one String adapter resolved from Moshi at construction.
 */
class RemoteProductInfoItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProductInfoItem>() {

    /**
     * Index 0 is title and index 1 is description, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The capacity 43 is 21 characters of prefix, 21 for RemoteProductInfoItem and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
            StringBuilder(43).append("GeneratedJsonAdapter(")
                    .append("RemoteProductInfoItem").append(')').toString()

    override fun fromJson(reader: JsonReader): RemoteProductInfoItem {
        var title: String? = null
        // Both locals start null, so after the loop a null means the key was absent; a repeated
        // key keeps its last value.
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object containing only a title gets past the loop but throws missingProperty for
        // description here.
        return RemoteProductInfoItem(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description
                        ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    /**
     * Writes title then description; a null item is refused and needs a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteProductInfoItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}

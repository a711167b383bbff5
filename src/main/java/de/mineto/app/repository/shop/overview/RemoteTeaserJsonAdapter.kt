/*
 * Converts teaser objects between JSON and RemoteTeaser. fromJson reads the keys in any order into
 * locals and builds the teaser only after the closing brace. The JSON key "image" fills the
 * imageUrl property. identifier is the only optional field; the other five must be present and
 * non-null. toJson delegates to writeTeaser, which writes all six keys in a fixed order.
 */
package de.mineto.app.repository.shop.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemoteTeaserJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTeaser>() {

    /**
     * selectName returns an index into this list, so the order here must match the when branches
     * in fromJson; a new key needs both an entry here and a branch.
     */
    private val options = JsonReader.Options.of(
        "image",
        "identifier",
        "type",
        "tracking",
        "content",
        "url"
    )

    /**
     * Reused for all five required string fields, each of which rejects a JSON null.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "imageUrl"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "identifier"
    )

    override fun fromJson(reader: JsonReader): RemoteTeaser {
        var imageUrl: String? = null
        var identifier: String? = null
        var type: String? = null
        var tracking: String? = null
        var content: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here, naming both the property and the JSON key; an
                // absent key is caught later as a missing property.
                0 -> imageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageUrl", "image", reader)
                // A null value and an absent key both leave identifier null. A repeated key
                // overwrites the earlier value, as it does for every field.
                1 -> identifier =
                    nullableStringAdapter.fromJson(reader)
                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> tracking = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tracking", "tracking", reader)
                4 -> content = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                5 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown keys are skipped, name and value together, so extra fields in the
                    // response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTeaser(
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image", reader),
            identifier = identifier,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            tracking = tracking ?: throw Util.missingProperty("tracking", "tracking", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteTeaser?) {
        writeTeaser(writer, value_)
    }

    fun writeTeaser(writer: JsonWriter, value_: RemoteTeaser?) {
        if (value_ == null) {
            // Writing a null teaser throws; nullable values need this adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("identifier")
        nullableStringAdapter.toJson(writer, value_.identifier)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("tracking")
        stringAdapter.toJson(writer, value_.tracking)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length of the built text: "GeneratedJsonAdapter(" is 21, "RemoteTeaser"
        // is 12, plus 1 for the closing parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("RemoteTeaser").append(')')
        }
    }
}

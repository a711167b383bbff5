/*
 * Maps a teaser JSON object to RemoteTeaser and back with Moshi. The JSON key for the image is
 * "image", while the Kotlin property is imageUrl. Both directions use that key, and error messages
 * name both. fromJson collects the six values in any order and skips unknown keys. It then
 * requires every field except identifier to be present and non-null. toJson writes the keys in the
 * same order as the options list.
 */
package de.mineto.app.repository.shop.overview.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteTeaserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTeaser>() {
    /**
     * The first key is image, not imageUrl. A payload that carries imageUrl instead has that key
     * skipped as unknown and then fails as missing image.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "identifier",
            "type", "tracking", "content", "url")

    /**
     * This one string adapter is shared by all five required string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "imageUrl")

    /**
     * It is the same String type, but the nullable declaration lets identifier keep a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "identifier")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemoteTeaser"})"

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
                // unexpectedNull receives both the property name and the JSON key, and this is the
                // only field where the two differ.
                0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                        "image", reader)
                // identifier stays null when its value is null or the key is absent.
                1 -> identifier = nullableStringAdapter.fromJson(reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                3 -> tracking = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tracking",
                        "tracking", reader)
                4 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                        "content", reader)
                5 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                -1 -> {
                    // Unknown keys are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required local is checked in argument order. A teaser lacking only url passes the
        // earlier checks and throws at the last one.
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
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The image is written under the image key, so the output reads back through fromJson.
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
}

/*
 * Converts RemoteGatewayError objects to and from JSON with one delegate adapter per property,
 * where message is the only key that must be present and non-null. fromJson collects values in
 * locals and builds the error only after endObject; toJson writes all four keys in declaration
 * order.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteGatewayErrorJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteGatewayError>() {

    /**
     * Index order used by selectName: 0 message, 1 locations, 2 path, 3 extensions, -1 anything
     * else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message", "locations", "path", "extensions"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableListOfErrorLocationAdapter:
        JsonAdapter<List<RemoteGatewayError.ErrorLocation>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteGatewayError.ErrorLocation::class.java
            ),
            emptySet(),
            "locations"
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "path"
        )

    /**
     * Exceptions thrown by the nested location and extension adapters propagate out of fromJson
     * unchanged.
     */
    private val nullableErrorExtensionAdapter: JsonAdapter<RemoteGatewayError.ErrorExtension?> =
        moshi.adapter(
            RemoteGatewayError.ErrorExtension::class.java,
            emptySet(),
            "extensions"
        )

    override fun toString(): String = "GeneratedJsonAdapter(RemoteGatewayError)"

    override fun fromJson(reader: JsonReader): RemoteGatewayError {
        var message: String? = null
        var locations: List<RemoteGatewayError.ErrorLocation>? = null
        var path: List<String>? = null
        var extensions: RemoteGatewayError.ErrorExtension? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null message fails immediately with unexpectedNull; an absent key
                    // fails later at the missingProperty check.
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                // The nullable fields stay null when absent or null, and a repeated key overwrites
                // the earlier value.
                1 -> locations = nullableListOfErrorLocationAdapter.fromJson(reader)
                2 -> path = nullableListOfStringAdapter.fromJson(reader)
                3 -> extensions = nullableErrorExtensionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"path":["a"]} reaches here with message still null and throws, even though
        // path parsed.
        if (message == null) {
            throw Util.missingProperty("message", "message", reader)
        }
        return RemoteGatewayError(message, locations, path, extensions)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteGatewayError?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("message")
        // message is non-null by type, so stringAdapter never receives null here.
        stringAdapter.toJson(writer, value_.message)
        writer.name("locations")
        // Null lists and extensions are handed to their nullable adapters as is rather than
        // dropping the key here.
        nullableListOfErrorLocationAdapter.toJson(writer, value_.locations)
        writer.name("path")
        nullableListOfStringAdapter.toJson(writer, value_.path)
        writer.name("extensions")
        nullableErrorExtensionAdapter.toJson(writer, value_.extensions)
        writer.endObject()
    }
}

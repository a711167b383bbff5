/*
 * Reads and writes the RemoteReweId envelope one field at a time, passing each of the three
 * members to a nested adapter taken from the Moshi instance at construction. Parsing collects
 * values into locals and builds the object once the closing brace is consumed, while writing puts
 * the three names in a fixed order. All three members are optional, so no input key is required.
 */
package de.mineto.app.repository.user.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.data.common.DefaultExtensions
import de.mineto.app.remote.response.RemoteGatewayError

internal class RemoteReweIdJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteReweId>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is data, 1 is errors and 2 is
     * extensions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors", "extensions")
    private val nullableDataAdapter: JsonAdapter<RemoteReweId.Data?> =
        moshi.adapter(RemoteReweId.Data::class.java, emptySet(), "data")
    /**
     * MutableList only builds the List<RemoteGatewayError> type token; Kotlin's List and
     * MutableList both map to java.util.List.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                RemoteGatewayError::class.java
            ),
            emptySet(),
            "errors"
        )
    private val nullableDefaultExtensionsAdapter: JsonAdapter<DefaultExtensions?> =
        moshi.adapter(DefaultExtensions::class.java, emptySet(), "extensions")

    override fun fromJson(reader: JsonReader): RemoteReweId {
        var data: RemoteReweId.Data? = null
        var errors: List<RemoteGatewayError>? = null
        var extensions: DefaultExtensions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                2 -> extensions = nullableDefaultExtensionsAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for names not in options; the name and its whole value
                    // are skipped, so unknown fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteReweId(
            data = data,
            errors = errors,
            extensions = extensions
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteReweId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.name("extensions")
        nullableDefaultExtensionsAdapter.toJson(writer, value_.extensions)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RemoteReweId").append(')')
    }
}

/*
 * Converts RemoteOrderDelete to and from a JSON object with the keys data and errors. fromJson
 * loops over the keys. It sends data through the Moshi adapter for Any and errors through a
 * List<RemoteGatewayError> adapter, and skips unrecognised keys along with their values. Both
 * fields start null, so missing keys do not throw. toJson writes data first, then errors.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteOrderDeleteJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDelete>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    /**
     * The Any adapter returns the plain JSON structure as it stands, such as maps, lists, strings,
     * numbers or booleans, rather than a typed model.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "data")
    /**
     * The List<RemoteGatewayError> type is built at runtime because a plain class literal would
     * lose the element type.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
            emptySet(), "errors")

    override fun fromJson(reader: JsonReader): RemoteOrderDelete {
        var data: Any? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableAnyAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOrderDelete(
            data = data,
            errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteOrderDelete?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableAnyAdapter.toJson(writer, value.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    /**
     * The capacity of 39 equals 21 + 17 + 1 label characters.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("RemoteOrderDelete").append(')')
        }
}

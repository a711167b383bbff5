/*
 * Converts RemoteOrderDetailsResponse to and from a JSON object with the keys data and errors.
 * Adapters from the Moshi instance decode the nested Data object and the error list, so this class
 * only walks the keys and passes each value on. Unknown keys are skipped. Both fields are
 * nullable, so a response carrying only errors, or an empty object, still parses. toJson writes
 * data first, then errors.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteOrderDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDetailsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    /**
     * Data is a nested type of RemoteOrderDetailsResponse. Its adapter is looked up once, at
     * construction, and reused on every call.
     */
    private val nullableDataAdapter: JsonAdapter<RemoteOrderDetailsResponse.Data?> =
        moshi.adapter(RemoteOrderDetailsResponse.Data::class.java, emptySet(), "data")
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
            emptySet(), "errors")

    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse {
        var data: RemoteOrderDetailsResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOrderDetailsResponse(
            data = data,
            errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteOrderDetailsResponse?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    /**
     * The capacity of 48 equals 21 + 26 + 1 label characters.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse").append(')')
        }
}

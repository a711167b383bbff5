/*
 * Converts the top-level start-order-modify response between JSON and
 * RemoteStartOrderModifyResponse. The data and errors members are both optional, and their
 * contents are handed to the Data adapter and to a list-of-RemoteGatewayError adapter taken from
 * the Moshi instance, so failures inside a nested object surface from those adapters. An object
 * with neither member decodes to a response whose data and errors are both null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteStartOrderModifyResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteStartOrderModifyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteStartOrderModifyResponse.Data?> =
            moshi.adapter(RemoteStartOrderModifyResponse.Data::class.java, emptySet(),
            "data")

    /**
     * List<RemoteGatewayError> is assembled as a parameterized type because a plain class literal
     * cannot carry the element type.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
            moshi.adapter(Types.newParameterizedType(
            List::class.java, RemoteGatewayError::class.java), emptySet(),
            "errors")

    override fun fromJson(reader: JsonReader): RemoteStartOrderModifyResponse {
        reader.beginObject()
            var data: RemoteStartOrderModifyResponse.Data? = null
            var errors: List<RemoteGatewayError>? = null
    
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The required checkout check inside Data applies only when data is an object; a
                // null or absent data stays null.
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteStartOrderModifyResponse(
                data = data,
                errors = errors
            )
    }

    override fun toJson(writer: JsonWriter, value: RemoteStartOrderModifyResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    /**
     * Capacity 52 is 21 prefix characters, 30 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("RemoteStartOrderModifyResponse")
        append(')')
    }
}

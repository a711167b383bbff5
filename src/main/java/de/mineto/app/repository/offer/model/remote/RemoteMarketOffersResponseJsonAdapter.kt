/*
 * Reads and writes the gateway envelope, whose two members, data and errors, may each be absent or
 * null without an error.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteMarketOffersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketOffersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")
    /**
     * Because the adapter type is nullable, an explicit JSON null passes through as null instead
     * of throwing.
     */
    private val nullableDataAdapter: JsonAdapter<RemoteMarketOffersResponse.Data?> = moshi.adapter(RemoteMarketOffersResponse.Data::class.java, emptySet(), "data")
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): RemoteMarketOffersResponse {
        var data: RemoteMarketOffersResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // There is no null check or missing-key check here, so {} yields a response whose data
            // and errors are both null. A repeated key keeps its last value.
            when (reader.selectName(options)) {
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
        return RemoteMarketOffersResponse(
            data = data,
            errors = errors
        )
    }

    /**
     * Both names are always written, data and then errors, even when a field is null; the null
     * goes to that field's adapter as is.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteMarketOffersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    /**
     * 48 is the exact length of "GeneratedJsonAdapter(RemoteMarketOffersResponse)": 21 + 26 + 1
     * characters.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RemoteMarketOffersResponse").append(')')
    }
}

/*
 * Reads and writes the JSON reply to an eBon status update as a RemoteUpdateEbonStatusResponse.
 * Both delegate adapters are fetched from Moshi once, at construction, and reused on every call.
 * fromJson walks the object once and hands each known key to its delegate. toJson always writes
 * both keys, in a fixed order. Neither property is required, so a reply with only "errors", only
 * "data" or neither still parses.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.repository.shop.purchases.remote.model.RemoteUpdateEbonStatusResponse.Data

class RemoteUpdateEbonStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteUpdateEbonStatusResponse>() {
    /**
     * The index of each name here is the number matched in fromJson's when, so 0 is "data" and 1
     * is "errors"; reordering this list needs the branches reordered too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")
    private val nullableDataAdapter: JsonAdapter<Data?> =
        moshi.adapter(Data::class.java, emptySet(), "data")
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteGatewayError::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): RemoteUpdateEbonStatusResponse {
        var data: Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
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
        // A key that never appeared stays null here rather than raising an error.
        return RemoteUpdateEbonStatusResponse(
            data = data,
            errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteUpdateEbonStatusResponse?) {
        // Callers that need to write a null response must wrap this adapter with nullSafe().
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

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RemoteUpdateEbonStatusResponse").append(')')
    }
}

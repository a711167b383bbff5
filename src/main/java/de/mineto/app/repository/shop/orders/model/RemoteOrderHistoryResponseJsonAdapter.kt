/*
 * Converts RemoteOrderHistoryResponse to and from JSON with Moshi. Each of its two keys goes to a
 * nested adapter that is fetched from the Moshi instance when this adapter is built. fromJson
 * accepts the keys in any order. toJson writes them in a fixed order. Neither field is required.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteOrderHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderHistoryResponse>() {
    /**
     * The position of each name here is the index selectName returns in fromJson: 0 means "data"
     * and 1 means "errors".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableRemoteOrderDataAdapter: JsonAdapter<RemoteOrderData?> =
        moshi.adapter(RemoteOrderData::class.java, emptySet(), "data")

    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): RemoteOrderHistoryResponse {
        reader.beginObject()
        var data: RemoteOrderData? = null
        var errors: List<RemoteGatewayError>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableRemoteOrderDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // When selectName returns -1, the unknown name is still unread, so it must be
                    // skipped before its value. An extra key such as "extensions" is then ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key and an explicit JSON null both leave the field null, so the two cases
        // cannot be told apart. A repeated key keeps its last value.
        return RemoteOrderHistoryResponse(data, errors)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteOrderHistoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableRemoteOrderDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 48 is the exact length of the three appended parts: 21 + 26 + 1 characters.
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("RemoteOrderHistoryResponse").append(')')
            .toString()
    }
}

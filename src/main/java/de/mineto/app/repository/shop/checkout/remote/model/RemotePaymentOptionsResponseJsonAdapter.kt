/*
 * Reads and writes the outer RemotePaymentOptionsResponse object, which has a data part and an
 * errors list, both optional. Each part is handed to an adapter obtained from the same Moshi
 * instance, so the nested Data and RemoteGatewayError formats are resolved elsewhere. Unknown keys
 * are skipped.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

internal class RemotePaymentOptionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")
    private val nullableDataAdapter: JsonAdapter<RemotePaymentOptionsResponse.Data?> = moshi.adapter(RemotePaymentOptionsResponse.Data::class.java, emptySet(), "data")
    /**
     * newParameterizedType builds the List<RemoteGatewayError> type, so Moshi supplies a list
     * adapter that uses the element adapter for each entry.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse {
        var data: RemotePaymentOptionsResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A missing or null data stays null here, and no check rejects a response that
                // lacks both data and errors.
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemotePaymentOptionsResponse(
                data,
                errors
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePaymentOptionsResponse?) {
        // Serializing a null response throws; callers needing nulls wrap the adapter with
        // nullSafe.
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
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse").append(')')
    }
}

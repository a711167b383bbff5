/*
 * Converts RemotePushIdResponse to and from a JSON object with keys data and errors, and gives
 * each value to an adapter that Moshi resolves for its type. Because both fields are nullable,
 * fromJson accepts an absent key or an explicit null, along with any value the nested adapters
 * accept. fromJson never throws a missing-property error of its own, and it skips unknown keys.
 * toJson writes data and then errors, and passes possibly null fields on to those nested adapters.
 */
package de.mineto.app.repository.user.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.repository.user.remote.model.RemotePushIdResponse.Data

class RemotePushIdResponseJsonAdapter(
    moshi: Moshi
): JsonAdapter<RemotePushIdResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")
    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java,
        emptySet(), "data")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi builds a list adapter that reads
     * each entry as a RemoteGatewayError.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteGatewayError::class.java), emptySet(), "errors")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RemotePushIdResponse").append(')') }
    override fun fromJson(reader: JsonReader): RemotePushIdResponse {
        var dataValue: Data? = null
        var errorsValue: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> dataValue = nullableDataAdapter.fromJson(reader)
                1 -> errorsValue = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so an empty object {} yields a response with both data and errors
        // null.
        return RemotePushIdResponse(
            data = dataValue,
            errors = errorsValue,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePushIdResponse?) {
        // The parameter is nullable because of the JsonAdapter signature. A null top-level value
        // is refused here, while null fields inside the object go through the nested adapters.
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
}

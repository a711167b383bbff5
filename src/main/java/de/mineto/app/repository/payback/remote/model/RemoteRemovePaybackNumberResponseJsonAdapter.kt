/*
 * Converts the remove-number gateway response between JSON and its model, where both the data key
 * and the errors key are optional. fromJson fills in whichever keys appear, skips unknown ones,
 * and builds the model even if neither key is present. toJson writes both keys in a fixed order.
 * The data value is parsed by an adapter that Moshi returns for this same response type, so a
 * nested data object goes through the same logic.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteRemovePaybackNumberResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteRemovePaybackNumberResponse>() {

    private val options = JsonReader.Options.of("data", "errors")

    private val nullableRemoteRemovePaybackNumberResponseAdapter: JsonAdapter<RemoteRemovePaybackNumberResponse?> = moshi
        .adapter(RemoteRemovePaybackNumberResponse::class.java, emptySet(), "data")

    /**
     * The list type is built with Types.newParameterizedType because a generic
     * List<RemoteGatewayError> cannot be expressed as a plain Class. MutableList::class.java and
     * List both map to java.util.List.
     */
    private val nullableListOfRemoteGatewayErrorAdapter = moshi.adapter<List<RemoteGatewayError>?>(
        Types.newParameterizedType(
            MutableList::class.java,
            RemoteGatewayError::class.java
        ), emptySet(), "errors"
    )

    override fun fromJson(reader: JsonReader): RemoteRemovePaybackNumberResponse {
        var data: RemoteRemovePaybackNumberResponse? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here: a JSON null and a missing key both leave data as
                // null.
                0 -> data =
                    nullableRemoteRemovePaybackNumberResponseAdapter.fromJson(
                        reader
                    )
                1 -> errors =
                    nullableListOfRemoteGatewayErrorAdapter.fromJson(
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No missingProperty check runs here, so {} yields a response with both fields null.
        return RemoteRemovePaybackNumberResponse(data,
            errors)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteRemovePaybackNumberResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableRemoteRemovePaybackNumberResponseAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String {
        // 55 = 21 for the prefix + 33 for the type name + 1 for the closing parenthesis.
        return buildString(55) {
            append("GeneratedJsonAdapter(")
            append("RemoteRemovePaybackNumberResponse")
            append(')')
        }
    }
}

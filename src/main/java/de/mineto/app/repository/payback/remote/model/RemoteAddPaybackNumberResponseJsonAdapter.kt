/*
 * Converts RemoteAddPaybackNumberResponse to and from a JSON object keyed by data and errors.
 * Reading matches each name against the options by index and decodes its value with a nullable
 * delegate adapter. Unknown names are skipped with their values. Neither key is required, so a
 * missing or null key leaves that field null. Writing always names both keys, and whether null
 * fields appear in the output depends on the writer's null-serialization setting.
 */
package de.mineto.app.repository.payback.remote.model

import de.mineto.app.remote.response.RemoteGatewayError

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteAddPaybackNumberResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteAddPaybackNumberResponse>() {

    private val options = JsonReader.Options.of("data", "errors")
    /**
     * The delegate comes from Moshi for this same response type, so a nested data object is
     * decoded and encoded through it in turn.
     */
    private val nullableRemoteAddPaybackNumberResponseAdapter: JsonAdapter<RemoteAddPaybackNumberResponse?> =
        moshi.adapter(RemoteAddPaybackNumberResponse::class.java, emptySet(), "data")
    /**
     * Built from the parameterized type List<RemoteGatewayError>, so each list element is decoded
     * as a RemoteGatewayError.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(), "errors")

    override fun toString() = "GeneratedJsonAdapter(RemoteAddPaybackNumberResponse)"

    override fun fromJson(reader: JsonReader): RemoteAddPaybackNumberResponse {
        reader.beginObject()

        var data: RemoteAddPaybackNumberResponse? = null
        var errors: List<RemoteGatewayError>? = null

        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableRemoteAddPaybackNumberResponseAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteAddPaybackNumberResponse(
            data = data,
            errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteAddPaybackNumberResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        nullableRemoteAddPaybackNumberResponseAdapter.toJson(writer, value_.data)

        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)

        writer.endObject()
    }
}

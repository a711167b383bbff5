/*
 * Reads and writes RemoteGetEbonStatusResponse as a JSON object with optional data and errors
 * members. Each member goes through a nullable adapter from Moshi, so a missing key and an
 * explicit null both give null, and neither raises an error. fromJson takes the keys in any order
 * and skips unknown ones; if a key repeats, the last value wins. writeResponse always writes both
 * keys, data first.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError
import java.io.IOException

class RemoteGetEbonStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteGetEbonStatusResponse>() {
    /**
     * Index 0 is data and index 1 is errors, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")
    private val nullableDataAdapter: JsonAdapter<RemoteGetEbonStatusResponse.Data?> =
        moshi.adapter(RemoteGetEbonStatusResponse.Data::class.java, emptySet(), "data")
    /**
     * Builds the List<RemoteGatewayError> type at runtime so that Moshi can choose an adapter for
     * the list's elements.
     */
    private val nullableListOfRemoteGatewayErrorAdapter:
            JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteGatewayError::class.java
            ), emptySet(), "errors"
        )

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RemoteGetEbonStatusResponse?) {
        writeResponse(writer, value)
    }

    override fun fromJson(reader: JsonReader): RemoteGetEbonStatusResponse {
        var data: RemoteGetEbonStatusResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    data = nullableDataAdapter.fromJson(reader)
                1 ->
                    errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither field is required, so an empty object {} gives a response whose data and errors
        // are both null.
        return RemoteGetEbonStatusResponse(
                data = data,
                errors = errors
            )
    }

    fun writeResponse(writer: JsonWriter, value: RemoteGetEbonStatusResponse?) {
        // A null response throws; callers that need JSON null wrap the adapter with nullSafe.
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

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("RemoteGetEbonStatusResponse")
        append(')')
    }
}

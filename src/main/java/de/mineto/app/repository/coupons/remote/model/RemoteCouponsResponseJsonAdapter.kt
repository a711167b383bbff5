/*
 * Converts the top-level coupons response between JSON and RemoteCouponsResponse. It handles only
 * the outer object and hands each value to the adapter Moshi supplies for the nested type. Both
 * data and errors are optional: a missing key or an explicit null leaves the property null. So a
 * body with only errors, or only data, still decodes.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteCouponsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCouponsResponse>() {
    /**
     * Order matters here: selectName returns the index of the matched name, and the branches in
     * fromJson depend on data being 0 and errors being 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteCouponsResponse.Data?> =
            moshi.adapter(RemoteCouponsResponse.Data::class.java, emptySet(), "data")

    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteGatewayError::class.java), emptySet(), "errors")

    override fun toJson(writer: JsonWriter, value: RemoteCouponsResponse?) {
        writeValue(writer, value)
    }

    override fun fromJson(reader: JsonReader): RemoteCouponsResponse {
        var data: RemoteCouponsResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears more than once, each occurrence overwrites the earlier value, so
            // the last one wins.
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
        return RemoteCouponsResponse(
                data = data,
                errors = errors
        )
    }

    /**
     * Both keys are written in a fixed order even when a value is null. Whether a null pair
     * appears in the output depends on the writer's serializeNulls setting.
     */
    fun writeValue(writer: JsonWriter, value: RemoteCouponsResponse?) {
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

    override fun toString(): String {
        return StringBuilder(43)
                .append("GeneratedJsonAdapter(")
                .append("RemoteCouponsResponse")
                .append(')')
                .toString()
    }
}

/*
 * Reads and writes the top-level reply object by handing each of its two known keys to an adapter
 * taken from the Moshi instance at construction. Keys other than "data" and "errors" are skipped,
 * and because both fields are nullable, an empty object yields a response with both null.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class RemoteCombinedEbonResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCombinedEbonResponse>() {

    /**
     * The order here sets the indexes that selectName returns: 0 for "data", 1 for "errors", and
     * -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteCombinedEbonResponse.Data?> =
        moshi.adapter<RemoteCombinedEbonResponse.Data?>(RemoteCombinedEbonResponse.Data::class.java,
        emptySet(), "data")

    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter<List<RemoteGatewayError>?>(Types.newParameterizedType(List::class.java,
        RemoteGatewayError::class.java), emptySet(), "errors")

    override fun toString(): String = buildString(48) {
        // The capacity 48 matches the result exactly: 21 characters for "GeneratedJsonAdapter(",
        // 26 for the class name and 1 for ')'.
        append("GeneratedJsonAdapter(").append("RemoteCombinedEbonResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteCombinedEbonResponse {
        var data: RemoteCombinedEbonResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key and an explicit JSON null both leave the field null. A repeated
                // key overwrites the earlier value.
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole nested value, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteCombinedEbonResponse(
            data = data,
            errors = errors,
        )
    }

    /**
     * Both keys are always handed to the writer. Whether a null value still produces its key
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteCombinedEbonResponse?) {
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
}

/*
 * Converts the top-level response between JSON and RemoteLorneRexConfigResponse with Moshi's
 * streaming reader and writer. The data and errors values go to delegate adapters that are fetched
 * from the Moshi instance once, at construction. fromJson reads the object's keys in one pass, so
 * a field stays null when its key is absent or its delegate yields null. toJson writes both names
 * in a fixed order.
 */
package de.mineto.app.repository.shop.lornerex.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteLorneRexConfigResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteLorneRexConfigResponse>() {

    /**
     * selectName returns index 0 or 1 for these names, and those indices pick the branches in
     * fromJson. Reordering these names requires reordering those branches.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteLorneRexConfigResponse.Data?> =
        moshi.adapter(RemoteLorneRexConfigResponse.Data::class.java,
        emptySet(), "data")
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        RemoteGatewayError::class.java), emptySet(), "errors")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RemoteLorneRexConfigResponse {
        var _data: RemoteLorneRexConfigResponse.Data? = null
        var _errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                _data = nullableDataAdapter.fromJson(reader)
            }
            1 -> {
                _errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Both the name and its value must be consumed so the reader stays positioned at
                // the next key.
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        return RemoteLorneRexConfigResponse(_data, _errors)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RemoteLorneRexConfigResponse?) {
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

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RemoteLorneRexConfigResponse")
        append(')')
    }
}

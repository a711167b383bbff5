/*
 * Converts RemoteServicePortfolioHolder to and from JSON, handling only the top-level data and
 * errors keys and delegating each value to a Moshi adapter built once in the constructor. Reading
 * leaves a field null when its key is absent and skips any other key. Writing emits both keys each
 * time, passing possibly null values to those delegate adapters.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteServicePortfolioHolderJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteServicePortfolioHolder>() {
    /**
     * The order here fixes the indices selectName returns below: 0 for data, 1 for errors, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteServicePortfolioHolder.Data?> =
        moshi.adapter(RemoteServicePortfolioHolder.Data::class.java, emptySet(),
        "data")

    private val nullableListOfRemoteGatewayErrorAdapter:
        JsonAdapter<List<RemoteGatewayError>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        RemoteGatewayError::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): RemoteServicePortfolioHolder {
        var data: RemoteServicePortfolioHolder.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate data key overwrites the earlier value, since each match simply
                // reassigns.
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the unmatched name and its value keeps the reader positioned
                    // on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteServicePortfolioHolder(
                data = data,
                errors = errors
        )
    }

    /**
     * Null input is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RemoteServicePortfolioHolder?) {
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

    override fun toString(): String =
            buildString(50) {
      // Names the adapter and its target type for debugging; the buildString capacity is only a
      // size hint.
      append("GeneratedJsonAdapter(").append("RemoteServicePortfolioHolder").append(')')
    }
}

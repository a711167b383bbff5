/*
 * Reads and writes RemoteBasket as a JSON object with optional data and errors members. Neither is
 * required: an absent or null key leaves the field null, and unknown keys are skipped, so {}
 * yields RemoteBasket(null, null). The nested Data object and each error element are handled by
 * the adapters Moshi supplies for those types.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteBasketJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteBasket>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteBasket.Data?> =
            moshi.adapter(RemoteBasket.Data::class.java, emptySet(), "data")

    /**
     * The list type is built with Types.newParameterizedType so that Moshi can find an adapter for
     * List<RemoteGatewayError>. A plain List class would lose the element type to erasure.
     */
    private val nullableListOfRemoteGatewayErrorAdapter:
            JsonAdapter<List<RemoteGatewayError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
            emptySet(), "errors")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("RemoteBasket").append(')')
        }

    override fun fromJson(reader: JsonReader): RemoteBasket {
        var data: RemoteBasket.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the same key appears twice, the later value wins, because each read overwrites the
        // local.
        return RemoteBasket(data, errors)
    }

    override fun toJson(writer: JsonWriter, value: RemoteBasket?) {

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

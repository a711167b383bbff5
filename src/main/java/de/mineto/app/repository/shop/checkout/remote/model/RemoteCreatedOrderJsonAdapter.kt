/*
 * Maps a RemoteCreatedOrder to and from a JSON object whose only recognised field is the string
 * orderId. The reader walks the object once, keeps the last orderId it sees and builds the result
 * only after the object closes. The writer always emits exactly that one field.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemoteCreatedOrderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteCreatedOrder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orderId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): RemoteCreatedOrder {
        var orderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) when (reader.selectName(options)) {
            // A JSON null here is rejected at once, which is a separate case from the
            // missing-field check below.
            0 -> orderId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                    "orderId",
                    "orderId",
                    reader
                )
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // An object with no orderId key at all, such as {}, reaches this branch.
        return RemoteCreatedOrder(
            orderId = orderId ?: throw Util.missingProperty(
                "orderId",
                "orderId",
                reader
            )
        )
    }

    /**
     * To write null output, a caller must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RemoteCreatedOrder?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteCreatedOrder)"
}

/*
 * Maps RemoteOrderDetails to and from a JSON object with four keys, writing them in a fixed order
 * and reading them in any order. The two address fields share one nullable adapter and the two
 * string fields share one non-null adapter, each resolved once in the constructor. Unknown keys
 * are skipped. "orderId" and "userComment" must be present and non-null, while absent or null
 * addresses become null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteOrderDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDetails>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("deliveryAddress", "userComment", "invoiceAddress", "orderId")

    /**
     * Serves both deliveryAddress and invoiceAddress. It may return null, and that null is stored
     * as is.
     */
    private val nullableRemoteAddressAdapter: JsonAdapter<RemoteAddress?> =
        moshi.adapter(
            RemoteAddress::class.java, emptySet(),
            "deliveryAddress"
        )

    /**
     * Serves both userComment and orderId, so a change to this lookup affects both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "userComment"
    )

    /**
     * Throws for a null object, so callers needing null support must wrap the adapter with
     * nullSafe(). Null addresses are passed on to the address adapter, so whether their keys
     * appear depends on the writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteOrderDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deliveryAddress")
        nullableRemoteAddressAdapter.toJson(writer, value_.deliveryAddress)
        writer.name("userComment")
        stringAdapter.toJson(writer, value_.userComment)
        writer.name("invoiceAddress")
        nullableRemoteAddressAdapter.toJson(writer, value_.invoiceAddress)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.endObject()
    }
    override fun fromJson(reader: JsonReader): RemoteOrderDetails {
        var deliveryAddress: RemoteAddress? = null
        var userComment: String? = null
        var invoiceAddress: RemoteAddress? = null
        var orderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> deliveryAddress = nullableRemoteAddressAdapter.fromJson(reader)
                1 -> userComment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userComment", "userComment", reader
                )
                2 -> invoiceAddress = nullableRemoteAddressAdapter.fromJson(reader)
                3 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId",
                    reader
                )
            }
        }
        reader.endObject()
        // Example: {"orderId":"7","userComment":"ok"} yields both addresses null, while dropping
        // "orderId" throws via missingProperty instead.
        return RemoteOrderDetails(
            deliveryAddress = deliveryAddress,
            userComment = userComment ?: throw Util.missingProperty("userComment",
                "userComment", reader),
            invoiceAddress = invoiceAddress,
            orderId = orderId ?: throw Util.missingProperty("orderId",
                "orderId", reader)
        )
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteOrderDetails").append(')')
    }
}

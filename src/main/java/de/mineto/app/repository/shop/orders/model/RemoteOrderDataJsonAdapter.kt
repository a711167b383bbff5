/*
 * Converts RemoteOrderData to and from a JSON object with a single orderHistory key. The nested
 * value is handed to the RemoteOrderHistory adapter that the Moshi instance supplies. fromJson
 * never fails because the key is missing or null; orderHistory simply stays null, and other keys
 * are skipped. toJson wraps the nested output in an object under that one key.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOrderDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("orderHistory")

    private val nullableRemoteOrderHistoryAdapter: JsonAdapter<RemoteOrderHistory?> =
        moshi.adapter(RemoteOrderHistory::class.java, emptySet(), "orderHistory")

    override fun fromJson(reader: JsonReader): RemoteOrderData {
        // This stays null when the key is absent, so an empty object yields RemoteOrderData(null).
        var orderHistory: RemoteOrderHistory? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key repeats, the last value read replaces the earlier one.
                0 -> orderHistory = nullableRemoteOrderHistoryAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOrderData(
            orderHistory = orderHistory
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteOrderData?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("orderHistory")
        nullableRemoteOrderHistoryAdapter.toJson(writer, value.orderHistory)
        writer.endObject()
    }

    /**
     * The capacity of 37 equals 21 + 15 + 1 characters of the label.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("RemoteOrderData").append(')')
        }
}

/*
 * Reads and writes RemoteTimeSlot JSON objects through Moshi, using one nullable String adapter
 * for both date keys. Neither field is required, so fromJson never throws for a missing or null
 * key. toJson writes both keys in a fixed order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTimeSlot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("firstSlotDate", "lastSlotDate")
    /**
     * Shared by firstSlotDate and lastSlotDate. A JSON null yields null instead of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstSlotDate")

    override fun fromJson(reader: JsonReader): RemoteTimeSlot {
        reader.beginObject()
        var firstSlotDate: String? = null
        var lastSlotDate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstSlotDate = nullableStringAdapter.fromJson(reader)
                1 -> lastSlotDate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The name must be skipped before the value because selectName leaves an
                    // unmatched name unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} gives RemoteTimeSlot(null, null). A repeated key keeps its last
        // value.
        return RemoteTimeSlot(firstSlotDate, lastSlotDate)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteTimeSlot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstSlotDate")
        nullableStringAdapter.toJson(writer, value_.firstSlotDate)
        writer.name("lastSlotDate")
        nullableStringAdapter.toJson(writer, value_.lastSlotDate)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 36 is the exact length of the three appended parts: 21 + 14 + 1 characters.
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("RemoteTimeSlot").append(')').toString()
    }
}

/*
 * Converts an order time slot between a JSON object and RemoteShopOrderTimeSlot, mapping the key
 * firstSlotDate to start and lastSlotDate to end. fromJson reads the object's keys once in any
 * order and keeps each recognised string in a local. After the closing brace it builds the value,
 * so both keys must be present with non-null strings. toJson writes the same two keys in a fixed
 * order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemoteShopOrderTimeSlotJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteShopOrderTimeSlot>() {
    /**
     * selectName returns the index of a key in this list, so 0 means firstSlotDate and 1 means
     * lastSlotDate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstSlotDate",
        "lastSlotDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "start")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RemoteShopOrderTimeSlot").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteShopOrderTimeSlot {
        var start: String? = null
        var end: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null fails here at once. If the key repeats, the later value replaces
                    // the earlier one.
                    start = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
                        "firstSlotDate", reader)
                }
                1 -> {
                    end = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end",
                        "lastSlotDate", reader)
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteShopOrderTimeSlot(start ?: throw Util.missingProperty("start",
            "firstSlotDate", reader), end ?: throw Util.missingProperty("end", "lastSlotDate",
            reader))
    }

    override fun toJson(writer: JsonWriter, value: RemoteShopOrderTimeSlot?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstSlotDate")
        this.stringAdapter.toJson(writer, value.start)

        writer.name("lastSlotDate")
        this.stringAdapter.toJson(writer, value.end)

        writer.endObject()
    }
}

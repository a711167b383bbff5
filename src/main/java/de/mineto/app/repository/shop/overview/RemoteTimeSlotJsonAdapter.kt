/*
 * Converts a date and time pair between a JSON object and RemoteTimeSlot, keeping both as raw
 * strings. fromJson collects the two keys in any order and builds the slot after the closing
 * brace. writeTimeSlot, called through toJson, writes date and then time.
 */
package de.mineto.app.repository.shop.overview

import de.mineto.app.repository.shop.overview.remote.model.RemoteTimeSlot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemoteTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTimeSlot>() {

    private val options = JsonReader.Options.of(
        "date",
        "time"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "date"
    )

    override fun fromJson(reader: JsonReader): RemoteTimeSlot {
        var date: String? = null
        var time: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once; a key that never appears throws as a
                // missing property after endObject.
                0 -> date = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> time = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    // Other keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTimeSlot(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteTimeSlot?) {
        writeTimeSlot(writer, value_)
    }

    fun writeTimeSlot(writer: JsonWriter, value_: RemoteTimeSlot?) {
        // A null slot throws; wrap the adapter with nullSafe() to allow nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact length of the built name: 21 + 14 + 1.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("RemoteTimeSlot").append(')')
        }
    }
}

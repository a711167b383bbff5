/*
 * Parses and writes a time slot as a JSON object with two strings, date and time, both required
 * and non-null. fromJson matches keys by index, skips anything else and builds RemoteTimeSlot only
 * after the object closes. toJson writes date and then time.
 */
package de.mineto.app.repository.shop.overview.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteTimeSlotJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTimeSlot>() {
    /**
     * In fromJson, index 0 is date and index 1 is time.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "time")
    /**
     * A single string adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "date")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemoteTimeSlot"})"

    override fun fromJson(reader: JsonReader): RemoteTimeSlot {
        var date: String? = null
        var time: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under either key throws right away. A missing key is caught when the
                // result is built.
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                        "date", reader)
                1 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
                -1 -> {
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
        // Null input is rejected rather than written as a JSON null.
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
}

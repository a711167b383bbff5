/*
 * Reads and writes RemoteSpecialOpeningHour as a JSON object with three string fields: startDate,
 * endDate and hours. All three go through one String adapter, so their text is kept as it arrives
 * and no date or time parsing happens here. fromJson accepts the keys in any order, skips unknown
 * names and throws when any of the three is missing or null. toJson writes them back in a fixed
 * order and rejects a null value.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import de.mineto.app.repository.shop.checkout.model.RemoteWeeklyOpeningHour

import de.mineto.app.repository.shop.checkout.model.RemoteSpecialOpeningHour

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSpecialOpeningHourJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSpecialOpeningHour>() {
    /**
     * Positions 0, 1 and 2 select the branches in fromJson; adding a field means extending both
     * this list and the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate", "hours")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "startDate")

    @Suppress("CheckResult")
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RemoteSpecialOpeningHour").append(')')
    }

    override fun toJson(writer: JsonWriter, value: RemoteSpecialOpeningHour?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("startDate")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        stringAdapter.toJson(writer, value.endDate)
        writer.name("hours")
        stringAdapter.toJson(writer, value.hours)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteSpecialOpeningHour {
        var state_startDate: String? = null
        var state_endDate: String? = null
        var state_hours: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                // unexpectedNull fires at the point where the null is read, while missingProperty
                // below fires only after the whole object has been read.
                0 -> state_startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                1 -> state_endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                2 -> state_hours = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hours", "hours", reader)
            }
        }
        reader.endObject()
        // Example: {"startDate":"a","endDate":"b"} reaches here with hours null and fails naming
        // hours.
        return RemoteSpecialOpeningHour(
            state_startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            state_endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            state_hours ?: throw Util.missingProperty("hours", "hours", reader)
        )
    }
}

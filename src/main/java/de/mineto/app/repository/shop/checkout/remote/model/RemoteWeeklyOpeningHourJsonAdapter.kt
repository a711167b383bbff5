/*
 * Converts between JSON objects and RemoteWeeklyOpeningHour, a record with three required strings:
 * dayOfWeek, from and to. The model type comes from the shop checkout model package, while this
 * adapter sits in the remote model package. All three fields are read and written with one string
 * adapter and kept as raw text. No day name or time format is checked here.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import de.mineto.app.repository.shop.checkout.model.RemoteWeeklyOpeningHour

import de.mineto.app.repository.shop.checkout.model.RemoteSpecialOpeningHour

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteWeeklyOpeningHourJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteWeeklyOpeningHour>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dayOfWeek", "from", "to")

    /**
     * One adapter serves all three keys. Rejecting nulls is left to the explicit checks in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "dayOfWeek"
    )

    /**
     * For {"dayOfWeek":"MONDAY","from":"08:00","to":"20:00"}, the result holds exactly those three
     * strings. "to": null throws at once, while omitting "to" throws after the object is closed.
     * Empty strings pass unchanged.
     */
    override fun fromJson(reader: JsonReader): RemoteWeeklyOpeningHour {
        var dayOfWeek: String? = null
        var from: String? = null
        var to: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dayOfWeek = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "dayOfWeek", "dayOfWeek",
                    reader
                )
                1 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
                2 -> to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteWeeklyOpeningHour(
            dayOfWeek = dayOfWeek ?: throw Util.missingProperty("dayOfWeek", "dayOfWeek", reader),
            from = from ?: throw Util.missingProperty("from", "from", reader),
            to = to ?: throw Util.missingProperty("to", "to", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteWeeklyOpeningHour?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable" +
                        " values."
            )
        }
        // Keys are always written in the order dayOfWeek, from, to.
        writer.beginObject()
        writer.name("dayOfWeek")
        stringAdapter.toJson(writer, value_.dayOfWeek)
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("to")
        stringAdapter.toJson(writer, value_.to)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 = 21 prefix characters + 23 for the type name + 1 closing parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("RemoteWeeklyOpeningHour").append(')')
        }
    }
}

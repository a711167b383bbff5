/*
 * Converts RemoteWeeklyOpeningHour to and from a JSON object with the required string keys
 * dayOfWeek, from and to. fromJson matches each key by index against the options table and reads
 * every value through one shared string adapter. It rejects an explicit null at once, and any key
 * never seen fails only after the object closes. toJson writes the three keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteWeeklyOpeningHourJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteWeeklyOpeningHour>() {

    /**
     * Positions 0, 1 and 2 here must stay aligned with the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dayOfWeek", "from", "to")
    /**
     * One adapter serves all three fields because each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dayOfWeek")

    override fun fromJson(reader: JsonReader): RemoteWeeklyOpeningHour {
        reader.beginObject()
        var dayOfWeek: String? = null
        var from: String? = null
        var to: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here immediately, unlike an absent key, which is detected
                // only after endObject.
                0 -> dayOfWeek = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("dayOfWeek", "dayOfWeek", reader)
                1 -> from = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("from", "from", reader)
                2 -> to = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("to", "to", reader)
                -1 -> {
                    // Unknown keys are dropped whole so that extra server fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"dayOfWeek":"x","from":"y"} reaches this point with to still null and
        // throws a missing-property error naming "to".
        return RemoteWeeklyOpeningHour(dayOfWeek = dayOfWeek ?: throw com.squareup.moshi.internal.Util.missingProperty("dayOfWeek", "dayOfWeek", reader), from = from ?: throw com.squareup.moshi.internal.Util.missingProperty("from", "from", reader), to = to ?: throw com.squareup.moshi.internal.Util.missingProperty("to", "to", reader))
    }

    override fun toJson(writer: JsonWriter, value: RemoteWeeklyOpeningHour?) {
        if (value == null) {
            // Rejects a null value outright; use nullSafe() to write nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dayOfWeek")
        stringAdapter.toJson(writer, value.dayOfWeek)
        writer.name("from")
        stringAdapter.toJson(writer, value.from)
        writer.name("to")
        stringAdapter.toJson(writer, value.to)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("RemoteWeeklyOpeningHour").append(')') }

}

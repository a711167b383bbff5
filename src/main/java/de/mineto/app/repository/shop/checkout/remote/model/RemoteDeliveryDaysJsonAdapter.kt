/*
 * Converts RemoteDeliveryDays to and from a three-field JSON object in which every field is
 * required. An int adapter reads day, and one string adapter is shared by fromTime and toTime.
 * Reading opens the object and collects values by option index, skipping unknown keys. After
 * closing the object it checks that each key was present. Writing refuses a null root and emits
 * day, fromTime and toTime in that order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteDeliveryDaysJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteDeliveryDays>() {

    /**
     * Index order here must match the fromJson branches: 0 day, 1 fromTime, 2 toTime.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("day", "fromTime", "toTime")

    /**
     * The "day" argument only names the property in Moshi lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "day"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fromTime")

    override fun fromJson(reader: JsonReader): RemoteDeliveryDays {
        reader.beginObject()

        var day: Int? = null
        var fromTime: String? = null
        var toTime: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three keys throws unexpectedNull at once, before the
                // rest of the object is read.
                0 -> day = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "day",
                    "day",
                    reader
                )
                1 -> fromTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "fromTime",
                    "fromTime",
                    reader
                )
                2 -> toTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "toTime",
                    "toTime",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping both the unmatched name and its value keeps the reader aligned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The arguments are positional, so they must follow the constructor order day, fromTime,
        // toTime; for example {"day":1,"fromTime":"08:00"} throws missingProperty for toTime.
        return RemoteDeliveryDays(
            day ?: throw Util.missingProperty("day", "day", reader),
            fromTime ?: throw Util.missingProperty("fromTime", "fromTime", reader),
            toTime ?: throw Util.missingProperty("toTime", "toTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteDeliveryDays?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // The also block writes the value right after its name; the writer that name returns is
        // not otherwise used.
        writer.name("day").also { intAdapter.toJson(writer, value_.day) }
        writer.name("fromTime").also { stringAdapter.toJson(writer, value_.fromTime) }
        writer.name("toTime").also { stringAdapter.toJson(writer, value_.toTime) }
        writer.endObject()
    }

    /**
     * A fixed string naming the target class, the same form the other adapters build with
     * buildString.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteDeliveryDays)"
}

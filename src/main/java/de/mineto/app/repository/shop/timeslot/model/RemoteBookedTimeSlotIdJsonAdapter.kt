/*
 * Maps RemoteBookedTimeSlotId to and from a JSON object holding one required string under
 * "slotId", so {"slotId":"abc"} reads back with slotId "abc". Extra keys are ignored on read, a
 * null or absent "slotId" makes fromJson throw, and toJson writes only that key.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteBookedTimeSlotIdJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBookedTimeSlotId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("slotId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slotId")

    /**
     * The capacity 44 is 21 prefix characters, plus 22 for "RemoteBookedTimeSlotId", plus 1
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("RemoteBookedTimeSlotId").append(')') }

    override fun fromJson(reader: JsonReader): RemoteBookedTimeSlotId {
        // Stays null until "slotId" is read; a later duplicate of the key replaces the earlier
        // value.
        var slotId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    slotId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("slotId", "slotId", reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Building waits until endObject so that the key may appear anywhere in the object.
        return RemoteBookedTimeSlotId(
            slotId = slotId ?: throw Util.missingProperty("slotId", "slotId", reader)
        )
    }

    /**
     * A null id throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBookedTimeSlotId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slotId")
        stringAdapter.toJson(writer, value_.slotId)

        writer.endObject()
    }
}

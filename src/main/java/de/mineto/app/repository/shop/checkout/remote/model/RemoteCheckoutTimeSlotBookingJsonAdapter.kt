/*
 * Converts a RemoteCheckoutTimeSlotBooking to and from a JSON object with the single field
 * timeSlot, and hands the nested value to Moshi's adapter for RemoteCheckoutTimeslot. Reading
 * accepts unknown fields in any order but rejects a timeSlot that is absent or null. Writing needs
 * a non-null booking.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemoteCheckoutTimeSlotBookingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteCheckoutTimeSlotBooking>() {
    /**
     * The position of each name sets the index that selectName returns, so index 0 means timeSlot.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeSlot")
    private val remoteCheckoutTimeSlotAdapter: JsonAdapter<RemoteCheckoutTimeslot> =
        moshi.adapter(RemoteCheckoutTimeslot::class.java, emptySet(), "timeSlot")

    override fun fromJson(reader: JsonReader): RemoteCheckoutTimeSlotBooking {
        var timeSlot: RemoteCheckoutTimeslot? = null
        reader.beginObject()
        // selectName returns -1 and leaves an unmatched name unread, so skipName must come before
        // skipValue. A repeated timeSlot replaces the earlier one.
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> timeSlot = remoteCheckoutTimeSlotAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                    "timeSlot",
                    "timeSlot",
                    reader
                )
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        return RemoteCheckoutTimeSlotBooking(timeSlot = timeSlot ?: throw Util.missingProperty("timeSlot", "timeSlot", reader))
    }

    override fun toJson(writer: JsonWriter, value: RemoteCheckoutTimeSlotBooking?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("timeSlot")
        remoteCheckoutTimeSlotAdapter.toJson(writer, value.timeSlot)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteCheckoutTimeSlotBooking)"
}

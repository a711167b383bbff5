/*
 * Reads and writes RemoteCheckoutTimeSlotBooking as a JSON object with the single key timeSlot.
 * The value of that key goes through the RemoteCheckoutTimeSlot adapter taken from Moshi in the
 * constructor. Other keys are skipped, and the booking is built only after the object ends.
 */
package de.mineto.app.repository.shop.checkout.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCheckoutTimeSlotBookingJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutTimeSlotBooking>() {
    /**
     * With a single option, selectName can only yield 0 for timeSlot or -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeSlot")
    private val remoteCheckoutTimeSlotAdapter: JsonAdapter<RemoteCheckoutTimeSlot> =
        moshi.adapter(RemoteCheckoutTimeSlot::class.java, kotlin.collections.emptySet(), "timeSlot")

    override fun fromJson(reader: JsonReader): RemoteCheckoutTimeSlotBooking {
        var timeSlot: RemoteCheckoutTimeSlot? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit {"timeSlot": null} fails here as an unexpected null, before the
                    // object is finished.
                    timeSlot =
                        remoteCheckoutTimeSlotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeSlot",
                            "timeSlot", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this line with timeSlot still null and fails as a missing
        // property.
        return RemoteCheckoutTimeSlotBooking(timeSlot ?: throw Util.missingProperty("timeSlot", "timeSlot", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutTimeSlotBooking?) {
        // Null cannot be written directly; a caller that must write null wraps this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeSlot")
        remoteCheckoutTimeSlotAdapter.toJson(writer, value_.timeSlot)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCheckoutTimeSlotBooking)"
}

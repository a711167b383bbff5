/*
 * Converts between RemoteTimeSlotCheckoutResponse.Data and a JSON object whose only recognised key
 * is getTimeslotsCheckout, which carries the timeSlots list. The list adapter comes from the Moshi
 * instance, so each element is handled by whatever adapter Moshi holds for RemoteTimeSlot.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTimeSlotCheckoutResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTimeSlotCheckoutResponse.Data>() {

    /**
     * selectName returns the position of a name in this list, so the 0 branch in fromJson depends
     * on getTimeslotsCheckout staying first.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("getTimeslotsCheckout")

    private val nullableListOfRemoteTimeSlotAdapter:
            JsonAdapter<List<RemoteTimeSlot>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            RemoteTimeSlot::class.java), emptySet(), "timeSlots")

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("RemoteTimeSlotCheckoutResponse.Data").append(')') }

    override fun fromJson(reader: JsonReader): RemoteTimeSlotCheckoutResponse.Data {
        // Stays null when the key is absent, and no missing-property check follows because the
        // property is nullable.
        var timeSlots: List<RemoteTimeSlot>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timeSlots = nullableListOfRemoteTimeSlotAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTimeSlotCheckoutResponse.Data(
            timeSlots
        )}

    override fun toJson(writer: JsonWriter, value_: RemoteTimeSlotCheckoutResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("getTimeslotsCheckout")
        // The key is written even when timeSlots is null, and the list adapter determines how that
        // null is encoded.
        nullableListOfRemoteTimeSlotAdapter.toJson(writer, value_.timeSlots)
        writer.endObject()
    }
}

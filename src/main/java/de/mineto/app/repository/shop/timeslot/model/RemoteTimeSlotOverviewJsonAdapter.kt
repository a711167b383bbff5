/*
 * Maps RemoteTimeSlotOverview to and from a JSON object whose keys timeSlotPickupMarket, timeSlots
 * and timeSlotReservation feed the properties market, timeSlots and reservation. Each property is
 * nullable and delegates to its own adapter from Moshi. The list adapter passes every element to
 * the adapter Moshi holds for RemoteTimeSlotLegacy. No field is required, so an empty object
 * yields an overview with all three values null.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTimeSlotOverviewJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTimeSlotOverview>() {

    /**
     * Indices 0, 1 and 2 match the when branches in fromJson. For market and reservation, the JSON
     * names differ from the property names.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("timeSlotPickupMarket", "timeSlots", "timeSlotReservation")

    private val nullableRemoteTimeSlotPickupMarketAdapter:
            JsonAdapter<RemoteTimeSlotPickupMarket?> =
            moshi.adapter(de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotPickupMarket::class.java, emptySet(),
            "market")

    private val nullableListOfRemoteTimeSlotLegacyAdapter:
            JsonAdapter<List<RemoteTimeSlotLegacy>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotLegacy::class.java),
            emptySet(), "timeSlots")

    private val nullableTimeSlotReservationDtoAdapter: JsonAdapter<TimeSlotReservationDto?> =
            moshi.adapter(de.mineto.app.repository.shop.timeslot.model.TimeSlotReservationDto::class.java, emptySet(),
            "reservation")

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("RemoteTimeSlotOverview").append(')') }

    override fun fromJson(reader: JsonReader): RemoteTimeSlotOverview {
        var market: RemoteTimeSlotPickupMarket? = null
        var timeSlots: List<RemoteTimeSlotLegacy>? = null
        var reservation: TimeSlotReservationDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check follows, so whatever the adapter returns is stored as is; a
                    // repeated key keeps the last value.
                    market = nullableRemoteTimeSlotPickupMarketAdapter.fromJson(reader)
                }
                1 -> {
                    timeSlots = nullableListOfRemoteTimeSlotLegacyAdapter.fromJson(reader)
                }
                2 -> {
                    reservation = nullableTimeSlotReservationDtoAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unmatched keys are discarded along with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"timeSlots":[],"other":1} gives market null, an empty timeSlots list and
        // reservation null.
        return RemoteTimeSlotOverview(
                market,
                timeSlots,
                reservation
        )}

    override fun toJson(writer: JsonWriter, value_: RemoteTimeSlotOverview?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written in a fixed order, whichever values are null.
        writer.beginObject()
        writer.name("timeSlotPickupMarket")
        nullableRemoteTimeSlotPickupMarketAdapter.toJson(writer, value_.market)
        writer.name("timeSlots")
        nullableListOfRemoteTimeSlotLegacyAdapter.toJson(writer, value_.timeSlots)
        writer.name("timeSlotReservation")
        nullableTimeSlotReservationDtoAdapter.toJson(writer, value_.reservation)
        writer.endObject()
    }
}

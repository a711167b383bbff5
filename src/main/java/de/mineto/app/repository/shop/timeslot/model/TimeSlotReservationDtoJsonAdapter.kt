/*
 * Converts TimeSlotReservationDto to and from JSON using Moshi streaming calls. fromJson walks the
 * object's keys and matches each one against options by index. If a key repeats, the last value
 * read wins, and the DTO is built only once the object closes. toJson writes all ten keys in a
 * fixed order, whatever order the input had. Both directions share two String adapters fetched
 * once at construction: one allows null for the optional fields, and the other is for slotId.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeSlotReservationDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TimeSlotReservationDto>() {

    /**
     * selectName returns a key's position in this list, so this order must stay in step with the
     * when branches in fromJson; a key not listed yields -1.
     */
    private val options = JsonReader.Options.of(
        "cutoffTime",
        "modifiedOrderId",
        "serviceType",
        "slotId",
        "storeId",
        "timeSlotEndTime",
        "timeSlotStartTime",
        "undiscountedServiceFee",
        "undiscountedServiceFeeNan",
        "zipCode",
    )

    /**
     * Shared by the nine optional fields, so a JSON null simply leaves that field null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cutoffTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slotId")

    override fun fromJson(reader: JsonReader): TimeSlotReservationDto {
        reader.beginObject()
        var cutoffTime: String? = null
        var modifiedOrderId: String? = null
        var serviceType: String? = null
        var slotId: String? = null
        var storeId: String? = null
        var timeSlotEndTime: String? = null
        var timeSlotStartTime: String? = null
        var undiscountedServiceFee: String? = null
        var undiscountedServiceFeeNan: String? = null
        var zipCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cutoffTime = nullableStringAdapter.fromJson(reader)
                1 -> modifiedOrderId = nullableStringAdapter.fromJson(reader)
                2 -> serviceType = nullableStringAdapter.fromJson(reader)
                // A slotId that is present but null fails here at once through unexpectedNull,
                // while a missing slotId is only caught after the loop, so the two cases raise
                // different errors.
                3 -> slotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotId", "slotId", reader)
                4 -> storeId = nullableStringAdapter.fromJson(reader)
                5 -> timeSlotEndTime = nullableStringAdapter.fromJson(reader)
                6 -> timeSlotStartTime = nullableStringAdapter.fromJson(reader)
                7 -> undiscountedServiceFee = nullableStringAdapter.fromJson(reader)
                8 -> undiscountedServiceFeeNan = nullableStringAdapter.fromJson(reader)
                9 -> zipCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName, because the unmatched name is left unread
                    // and its value would otherwise be taken as the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"slotId":"A1","foo":1} gives slotId "A1" with every other field null, while
        // {"zipCode":"x"} reaches missingProperty for slotId and throws.
        return TimeSlotReservationDto(
            cutoffTime = cutoffTime,
            modifiedOrderId = modifiedOrderId,
            serviceType = serviceType,
            slotId = slotId ?: throw Util.missingProperty("slotId", "slotId", reader),
            storeId = storeId,
            timeSlotEndTime = timeSlotEndTime,
            timeSlotStartTime = timeSlotStartTime,
            undiscountedServiceFee = undiscountedServiceFee,
            undiscountedServiceFeeNan = undiscountedServiceFeeNan,
            zipCode = zipCode
        )
    }

    /**
     * Every field is written even when null, and whether a null pair survives depends on the
     * writer's serializeNulls setting; a null DTO throws, so callers with possibly null values
     * must wrap this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: TimeSlotReservationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cutoffTime")
        nullableStringAdapter.toJson(writer, value_.cutoffTime)
        writer.name("modifiedOrderId")
        nullableStringAdapter.toJson(writer, value_.modifiedOrderId)
        writer.name("serviceType")
        nullableStringAdapter.toJson(writer, value_.serviceType)
        writer.name("slotId")
        stringAdapter.toJson(writer, value_.slotId)
        writer.name("storeId")
        nullableStringAdapter.toJson(writer, value_.storeId)
        writer.name("timeSlotEndTime")
        nullableStringAdapter.toJson(writer, value_.timeSlotEndTime)
        writer.name("timeSlotStartTime")
        nullableStringAdapter.toJson(writer, value_.timeSlotStartTime)
        writer.name("undiscountedServiceFee")
        nullableStringAdapter.toJson(writer, value_.undiscountedServiceFee)
        writer.name("undiscountedServiceFeeNan")
        nullableStringAdapter.toJson(writer, value_.undiscountedServiceFeeNan)
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TimeSlotReservationDto)"
}

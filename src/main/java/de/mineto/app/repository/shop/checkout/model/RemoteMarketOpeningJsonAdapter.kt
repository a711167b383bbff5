/*
 * Reads and writes RemoteMarketOpening JSON, using one shared nullable string adapter for the four
 * date keys and a list adapter for each of the two hour collections. Each known key is parsed into
 * a local, unknown keys are skipped, and the object is put together after the closing brace. The
 * dates may be absent and stay null, but both lists must be present and non-null or parsing fails.
 * Writing emits all six keys, including null dates.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteMarketOpeningJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketOpening>() {
    /**
     * Positions 0 to 3 are the date keys and 4 to 5 are the lists, matching the when branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of("finalClosureDate", "firstOpeningDate", "temporaryClosedFrom", "temporaryClosedUntil",
        "specialOpeningHours", "weeklyOpeningHours")
    /**
     * One instance serves all four date properties, even though it is requested under
     * closingDate's name.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "closingDate")
    /**
     * Types.newParameterizedType builds the List<RemoteSpecialOpeningHour> type so Moshi can
     * resolve an adapter for the element class.
     */
    private val listOfRemoteSpecialOpeningHourAdapter = moshi.adapter<List<RemoteSpecialOpeningHour>>(Types.newParameterizedType(List::class.java,
        RemoteSpecialOpeningHour::class.java), emptySet(), "specialOpeningHours")
    private val listOfRemoteWeeklyOpeningHourAdapter = moshi.adapter<List<RemoteWeeklyOpeningHour>>(Types.newParameterizedType(List::class.java,
        RemoteWeeklyOpeningHour::class.java), emptySet(), "weeklyOpeningHours")
    /**
     * A capacity of 41 fits the result: 21 prefix characters, 19 for the class name and one
     * parenthesis.
     */
    override fun toString() = buildString(41) { append("GeneratedJsonAdapter(").append("RemoteMarketOpening").append(')') }
    override fun fromJson(reader: JsonReader): RemoteMarketOpening {
        var finalClosureDate: String? = null
        var firstOpeningDate: String? = null
        var temporaryClosedFrom: String? = null
        var temporaryClosedUntil: String? = null
        var specialOpeningHours: List<RemoteSpecialOpeningHour>? = null
        var weeklyOpeningHours: List<RemoteWeeklyOpeningHour>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here because the date properties are nullable, so
                    // whatever the adapter returns is stored, null included.
                    finalClosureDate = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    firstOpeningDate = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    temporaryClosedFrom = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    temporaryClosedUntil = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    // Unlike the dates, a null list stops parsing at once, while an empty JSON
                    // array is accepted.
                    specialOpeningHours =
                        listOfRemoteSpecialOpeningHourAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialOpeningHours", "specialOpeningHours", reader)
                }
                5 -> {
                    weeklyOpeningHours =
                        listOfRemoteWeeklyOpeningHourAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weeklyOpeningHours", "weeklyOpeningHours", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent dates pass through as null, but a missing list key throws a missing-property
        // error that names it.
        return RemoteMarketOpening(
            closingDate = finalClosureDate,
            openingDate = firstOpeningDate,
            temporaryClosedFrom = temporaryClosedFrom,
            temporaryClosedUntil = temporaryClosedUntil,
            specialOpeningHours = specialOpeningHours ?: throw Util.missingProperty("specialOpeningHours", "specialOpeningHours", reader),
            weeklyOpeningHours = weeklyOpeningHours ?: throw Util.missingProperty("weeklyOpeningHours", "weeklyOpeningHours", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMarketOpening?) {
        // Only a null root object is refused; nullable fields inside it are still written.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("finalClosureDate")
        nullableStringAdapter.toJson(writer, value_.closingDate)
        writer.name("firstOpeningDate")
        nullableStringAdapter.toJson(writer, value_.openingDate)
        writer.name("temporaryClosedFrom")
        nullableStringAdapter.toJson(writer, value_.temporaryClosedFrom)
        writer.name("temporaryClosedUntil")
        nullableStringAdapter.toJson(writer, value_.temporaryClosedUntil)
        writer.name("specialOpeningHours")
        listOfRemoteSpecialOpeningHourAdapter.toJson(writer, value_.specialOpeningHours)
        writer.name("weeklyOpeningHours")
        listOfRemoteWeeklyOpeningHourAdapter.toJson(writer, value_.weeklyOpeningHours)
        writer.endObject()
    }
}

/*
 * Reads and writes RemoteMarketOpening as a JSON object with six keys. fromJson collects each
 * matched key into a local var and builds the object after the closing brace. The two lists must
 * be present and non-null, while the four date strings may be null or absent and then stay null.
 * One nullable string adapter serves all four dates, and the two list adapters come from Moshi for
 * parameterized List types. toJson writes the six keys in declaration order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import de.mineto.app.repository.shop.checkout.model.RemoteWeeklyOpeningHour

import de.mineto.app.repository.shop.checkout.model.RemoteSpecialOpeningHour

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RemoteMarketOpeningJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketOpening>() {
    /**
     * The position of each name is its when branch in fromJson: 0 is finalClosureDate and 5 is
     * weeklyOpeningHours.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("finalClosureDate",
            "firstOpeningDate", "specialOpeningHours", "temporaryClosedFrom", "temporaryClosedUntil",
            "weeklyOpeningHours")

    /**
     * Shared by all four date fields; a JSON null passes through as Kotlin null rather than
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "finalClosureDate")

    /**
     * Types.newParameterizedType builds List<RemoteSpecialOpeningHour> at runtime so Moshi can
     * choose an element adapter; that adapter decodes each element.
     */
    private val listOfRemoteSpecialOpeningHourAdapter: JsonAdapter<List<RemoteSpecialOpeningHour>>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteSpecialOpeningHour::class.java), emptySet(), "specialOpeningHours")

    private val listOfRemoteWeeklyOpeningHourAdapter: JsonAdapter<List<RemoteWeeklyOpeningHour>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteWeeklyOpeningHour::class.java), emptySet(), "weeklyOpeningHours")

    override fun fromJson(reader: JsonReader): RemoteMarketOpening {
        reader.beginObject()
        var finalClosureDate: String? = null
        var firstOpeningDate: String? = null
        var specialOpeningHours: List<RemoteSpecialOpeningHour>? = null
        var temporaryClosedFrom: String? = null
        var temporaryClosedUntil: String? = null
        var weeklyOpeningHours: List<RemoteWeeklyOpeningHour>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Assigned without a null check, so {"finalClosureDate":null} and a missing key
                // both leave the field null.
                0 -> finalClosureDate = nullableStringAdapter.fromJson(reader)
                1 -> firstOpeningDate = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // An explicit null list fails with unexpectedNull, but an empty array [] is
                    // accepted and gives an empty list.
                    specialOpeningHours = listOfRemoteSpecialOpeningHourAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("specialOpeningHours",
                            "specialOpeningHours", reader)
                }
                3 -> temporaryClosedFrom = nullableStringAdapter.fromJson(reader)
                4 -> temporaryClosedUntil = nullableStringAdapter.fromJson(reader)
                5 -> {
                    weeklyOpeningHours = listOfRemoteWeeklyOpeningHourAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("weeklyOpeningHours",
                            "weeklyOpeningHours", reader)
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // skipped here to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing lists are reported here with missingProperty, specialOpeningHours first, so an
        // object holding only weeklyOpeningHours fails on specialOpeningHours.
        return RemoteMarketOpening(
            finalClosureDate = finalClosureDate,
            firstOpeningDate = firstOpeningDate,
            specialOpeningHours = specialOpeningHours ?: throw Util.missingProperty(
                "specialOpeningHours", "specialOpeningHours", reader),
            temporaryClosedFrom = temporaryClosedFrom,
            temporaryClosedUntil = temporaryClosedUntil,
            weeklyOpeningHours = weeklyOpeningHours ?: throw Util.missingProperty(
                "weeklyOpeningHours", "weeklyOpeningHours", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMarketOpening?) {
        // Null is refused rather than written as JSON null; callers that need null wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("finalClosureDate")
        // A null date writes the name and then null, which JsonWriter drops unless serializeNulls
        // is enabled.
        nullableStringAdapter.toJson(writer, value.finalClosureDate)
        writer.name("firstOpeningDate")
        nullableStringAdapter.toJson(writer, value.firstOpeningDate)
        writer.name("specialOpeningHours")
        listOfRemoteSpecialOpeningHourAdapter.toJson(writer, value.specialOpeningHours)
        writer.name("temporaryClosedFrom")
        nullableStringAdapter.toJson(writer, value.temporaryClosedFrom)
        writer.name("temporaryClosedUntil")
        nullableStringAdapter.toJson(writer, value.temporaryClosedUntil)
        writer.name("weeklyOpeningHours")
        listOfRemoteWeeklyOpeningHourAdapter.toJson(writer, value.weeklyOpeningHours)
        writer.endObject()
    }

    /**
     * 41 matches the label's length: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteMarketOpening").append(')') }
}

/*
 * Reads and writes VeldeDexEvents, a JSON object with a single required key, events, which holds
 * an array of event records. The array is decoded by a list adapter that Moshi builds for List of
 * VeldeDexEvent. fromJson uses the same scan-then-validate pattern as the Data adapter, and toJson
 * forwards to writeHouseholdEvents.
 */
package de.mineto.app.repository.bonus.balance.remote.model.transactions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BonusTransactionsResponse_Data_VeldeDexEventsJsonAdapter(moshi: Moshi): JsonAdapter<BonusTransactionsResponse.Data.VeldeDexEvents>() {
    private val options = JsonReader.Options.of("events")

    private val listOfVeldeDexEventAdapter = moshi.adapter<List<BonusTransactionsResponse.Data.VeldeDexEvents.VeldeDexEvent>>(
        Types.newParameterizedType(List::class.java, BonusTransactionsResponse.Data.VeldeDexEvents.VeldeDexEvent::class.java),
        emptySet(),
        "events"
    )

    override fun fromJson(reader: JsonReader): BonusTransactionsResponse.Data.VeldeDexEvents {
        var events: List<BonusTransactionsResponse.Data.VeldeDexEvents.VeldeDexEvent>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null events value throws right away, while an empty array is accepted and
                // gives an empty list.
                0 -> events = listOfVeldeDexEventAdapter.fromJson(reader) ?: throw unexpectedNull("events", "events", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If events never appeared, the reader has already consumed the whole object before
        // missingProperty throws.
        return BonusTransactionsResponse.Data.VeldeDexEvents(
                events = events ?: throw missingProperty("events", "events", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: BonusTransactionsResponse.Data.VeldeDexEvents?) {
        writeHouseholdEvents(writer, value_)
    }

    fun writeHouseholdEvents(writer: JsonWriter, value_: BonusTransactionsResponse.Data.VeldeDexEvents?): Unit = writer.run {
        // Writing a null VeldeDexEvents throws here, so callers that need to write null must wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()

        name("events")
        listOfVeldeDexEventAdapter.toJson(writer, value_.events)

        endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"BonusTransactionsResponse.Data.VeldeDexEvents"})"
    }
}

/*
 * Converts the offers object into RemoteOffers and back. It holds two strings for the week values
 * and two RemoteMarketOffers for the current and next periods. Reading collects each key into a
 * nullable local, skips unknown keys, and checks after endObject that all four arrived. Writing
 * always emits them in the order defaultWeek, nextWeekAvailableFrom, current, next.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMarketOffersResponse_Data_RemoteOffersJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketOffersResponse.Data.RemoteOffers>() {
    /**
     * Option indices 0 to 3 must stay in line with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defaultWeek", "nextWeekAvailableFrom", "current", "next")
    /**
     * Shared by defaultWeek and nextWeekAvailableFrom.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "defaultWeek")
    /**
     * Shared by current and next, so both periods are parsed by the same adapter, which requires
     * the five fields of RemoteMarketOffers.
     */
    private val remoteMarketOffersAdapter: JsonAdapter<RemoteMarketOffers> = moshi.adapter(RemoteMarketOffers::class.java, emptySet(), "current")

    override fun fromJson(reader: JsonReader): RemoteMarketOffersResponse.Data.RemoteOffers {
        var defaultWeek: String? = null
        var nextWeekAvailableFrom: String? = null
        var current: RemoteMarketOffers? = null
        var next: RemoteMarketOffers? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    defaultWeek = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("defaultWeek", "defaultWeek", reader)
                }
                1 -> {
                    // An explicit null for any of the four keys throws with that key's name, and a
                    // repeated key overwrites the earlier value.
                    nextWeekAvailableFrom = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("nextWeekAvailableFrom", "nextWeekAvailableFrom",
                        reader)
                }
                2 -> {
                    current = remoteMarketOffersAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("current", "current", reader)
                }
                3 -> {
                    next = remoteMarketOffersAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("next", "next", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order, so an object holding only current and next
        // fails on defaultWeek.
        return RemoteMarketOffersResponse.Data.RemoteOffers(
            defaultWeek = defaultWeek ?: throw Util.missingProperty("defaultWeek", "defaultWeek", reader),
            nextWeekAvailableFrom = nextWeekAvailableFrom ?: throw Util.missingProperty("nextWeekAvailableFrom",
                "nextWeekAvailableFrom", reader),
            current = current ?: throw Util.missingProperty("current", "current", reader),
            next = next ?: throw Util.missingProperty("next", "next", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMarketOffersResponse.Data.RemoteOffers?) {
        // Null input is rejected; wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("defaultWeek")
        stringAdapter.toJson(writer, value_.defaultWeek)
        writer.name("nextWeekAvailableFrom")
        stringAdapter.toJson(writer, value_.nextWeekAvailableFrom)
        writer.name("current")
        remoteMarketOffersAdapter.toJson(writer, value_.current)
        writer.name("next")
        remoteMarketOffersAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    /**
     * 66 is the exact length of
     * "GeneratedJsonAdapter(RemoteMarketOffersResponse.Data.RemoteOffers)": 21 + 44 + 1
     * characters.
     */
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("RemoteMarketOffersResponse.Data.RemoteOffers").append(')')
    }
}

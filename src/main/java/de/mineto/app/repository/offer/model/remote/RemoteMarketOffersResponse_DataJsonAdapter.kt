/*
 * Maps the data member of the gateway response to RemoteMarketOffersResponse.Data and back. That
 * member is an object whose only required key is offers. The nested offer content goes to the
 * RemoteOffers adapter taken from Moshi.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMarketOffersResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketOffersResponse.Data>() {
    /**
     * offers is index 0, and any other key selects -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offers")
    private val remoteOffersAdapter: JsonAdapter<RemoteMarketOffersResponse.Data.RemoteOffers> = moshi.adapter(RemoteMarketOffersResponse.Data.RemoteOffers::class.java, emptySet(), "offers")

    override fun fromJson(reader: JsonReader): RemoteMarketOffersResponse.Data {
        var offers: RemoteMarketOffersResponse.Data.RemoteOffers? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null offers value throws at once, and a missing one throws missingProperty
                    // after endObject, so Data is never built without offers.
                    offers = remoteOffersAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("offers", "offers", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteMarketOffersResponse.Data(
            offers = offers ?: throw Util.missingProperty("offers", "offers", reader)
        )
    }

    /**
     * Writes exactly one key, offers, and refuses a null Data instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteMarketOffersResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offers")
        remoteOffersAdapter.toJson(writer, value_.offers)
        writer.endObject()
    }

    /**
     * 53 is the exact length of "GeneratedJsonAdapter(RemoteMarketOffersResponse.Data)": 21 + 31 +
     * 1 characters.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("RemoteMarketOffersResponse.Data").append(')')
    }
}

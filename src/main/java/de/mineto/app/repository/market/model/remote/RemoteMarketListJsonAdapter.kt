/*
 * Converts RemoteMarketList to and from an object whose single key, markets, holds an array of
 * MarketItem. A nested list adapter decodes that array element by element. Other keys are skipped.
 * A missing or null markets value throws, so a successful parse always carries a non-null list.
 */
package de.mineto.app.repository.market.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.data.market.model.MarketItem

class RemoteMarketListJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteMarketList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("markets")
    /**
     * Built from a parameterized List<MarketItem> type so that each array element goes through
     * Moshi's MarketItem adapter.
     */
    private val listOfMarketItemAdapter: JsonAdapter<List<MarketItem>> =
            moshi.adapter<List<MarketItem>>(Types.newParameterizedType(List::class.java , MarketItem::class.java),
            emptySet(), "markets")
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RemoteMarketList").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteMarketList {
        var markets: List<MarketItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and yields an empty list, while {"markets":null}
                    // fails here.
                    markets = listOfMarketItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("markets",
                            "markets", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // markets is still null here only when the key was absent, for example {"other":1}.
        return RemoteMarketList(markets = markets ?: throw Util.missingProperty("markets", "markets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMarketList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("markets")
        listOfMarketItemAdapter.toJson(writer, value_.markets)
        writer.endObject()
    }
}

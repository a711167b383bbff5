/*
 * Converts RemoteBasketOverview.RemoteSummary to and from a JSON object with Moshi. fromJson walks
 * the object once, matches each key against options and stores its value in a local nullable slot.
 * Only after endObject does it build the summary, so checks for missing keys run once the whole
 * object has been read. toJson writes all five keys in a fixed order. One Int adapter serves the
 * four required counts, and a nullable Int adapter serves priceFee.
 */
package de.mineto.app.repository.basket.overview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RemoteBasketOverview.RemoteSummary].
 */
class RemoteBasketOverview_RemoteSummaryJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteBasketOverview.RemoteSummary>() {

    /**
     * The order of these names is the contract for fromJson: selectName returns a key's index in
     * this list, so index 3 means priceObneRix. Reordering or inserting a name means renumbering
     * the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemCount", "priceItems",
        "priceDeposit", "priceObneRix", "priceFee")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "itemCount")
    /**
     * This adapter is nullable, so an explicit JSON null for priceFee is accepted rather than
     * rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priceFee")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteBasketOverview.RemoteSummary)"
    }

    override fun fromJson(reader: JsonReader): RemoteBasketOverview.RemoteSummary {
        var itemCount: Int? = null
        var priceItems: Int? = null
        var priceDeposit: Int? = null
        var priceObneRix: Int? = null
        var priceFee: Int? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null value fails here, while an absent key
                    // is caught later by missingProperty. A repeated key simply overwrites the
                    // earlier value.
                    itemCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemCount",
                        "itemCount",
                        reader)
                }
                1 -> {
                    priceItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceItems",
                        "priceItems", reader)
                }
                2 -> {
                    priceDeposit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceDeposit",
                        "priceDeposit", reader)
                }
                3 -> {
                    priceObneRix = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceObneRix",
                            "priceObneRix", reader)
                }
                // priceFee stays null both when the key is absent and when it holds null, so the
                // two cases look the same after parsing.
                4 -> priceFee = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"itemCount":2,"priceItems":500,"priceDeposit":0,"priceObneRix":500,"x":1}
        // yields a summary with priceFee null, and the unknown key x is skipped.
        return RemoteBasketOverview.RemoteSummary(
            itemCount = itemCount ?: throw Util.missingProperty("itemCount", "itemCount",
                reader),
            priceItems = priceItems ?: throw Util.missingProperty("priceItems", "priceItems",
                reader),
            priceDeposit = priceDeposit ?: throw Util.missingProperty("priceDeposit",
                "priceDeposit", reader),
            priceObneRix = priceObneRix
                ?: throw Util.missingProperty("priceObneRix",
                    "priceObneRix", reader),
            priceFee = priceFee
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteBasketOverview.RemoteSummary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("itemCount")
        intAdapter.toJson(writer, value.itemCount)

        writer.name("priceItems")
        intAdapter.toJson(writer, value.priceItems)

        writer.name("priceDeposit")
        intAdapter.toJson(writer, value.priceDeposit)

        writer.name("priceObneRix")
        intAdapter.toJson(writer, value.priceObneRix)

        writer.name("priceFee")
        nullableIntAdapter.toJson(writer, value.priceFee)

        writer.endObject()
    }
}

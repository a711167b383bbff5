/*
 * Converts the basket summary, five int amounts and a fees object, between JSON and
 * RemoteCheckoutResponse.Data.Basket.BasketSummary. One shared int delegate decodes all five
 * numbers, and a separate delegate handles fees. Every field is required: reading rejects an
 * explicit null at its key, and a missing key after endObject. toJson writes the six keys in the
 * same order as the options table.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCheckoutResponse_Data_Basket_BasketSummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCheckoutResponse.Data.Basket.BasketSummary>() {
    /**
     * Six names with indices 0 to 5, each matching one branch in fromJson. Adding a field means
     * adding a name here, a branch, a local, a constructor argument and a write in toJson, all in
     * step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleCount", "articlePrice",
            "fees", "totalPriceExclServiceFee", "totalPrice", "reservationTotal")

    /**
     * This one adapter serves articleCount, articlePrice, both totals and reservationTotal. The
     * "articleCount" argument is only the name Moshi shows in its error text.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "articleCount")

    private val basketFeesAdapter: JsonAdapter<RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees> =
            moshi.adapter<RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees>(RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees::class.java,
            emptySet(), "fees")

    /**
     * Every local starts as null to mark a key not yet seen. That is how the final constructor
     * call tells an absent key apart from a present one.
     */
    override fun fromJson(reader: JsonReader): RemoteCheckoutResponse.Data.Basket.BasketSummary {
        var articleCount: Int? = null
        var articlePrice: Int? = null
        var fees: RemoteCheckoutResponse.Data.Basket.BasketSummary.BasketFees? = null
        var totalPriceExclServiceFee: Int? = null
        var totalPrice: Int? = null
        var reservationTotal: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleCount = intAdapter.fromJson(reader)
                    if (articleCount == null) {
                        throw Util.unexpectedNull("articleCount", "articleCount", reader)
                    }
                }
                1 -> {
                    articlePrice = intAdapter.fromJson(reader)
                    if (articlePrice == null) {
                        throw Util.unexpectedNull("articlePrice", "articlePrice", reader)
                    }
                }
                2 -> {
                    fees = basketFeesAdapter.fromJson(reader)
                    if (fees == null) {
                        throw Util.unexpectedNull("fees", "fees", reader)
                    }
                }
                // totalPriceExclServiceFee and totalPrice are read independently. Nothing here
                // checks how they relate to each other or to the fee values.
                3 -> {
                    totalPriceExclServiceFee = intAdapter.fromJson(reader)
                    if (totalPriceExclServiceFee == null) {
                        throw Util.unexpectedNull("totalPriceExclServiceFee",
                                "totalPriceExclServiceFee", reader)
                    }
                }
                4 -> {
                    totalPrice = intAdapter.fromJson(reader)
                    if (totalPrice == null) {
                        throw Util.unexpectedNull("totalPrice", "totalPrice", reader)
                    }
                }
                5 -> {
                    reservationTotal = intAdapter.fromJson(reader)
                    if (reservationTotal == null) {
                        throw Util.unexpectedNull("reservationTotal", "reservationTotal",
                                reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are evaluated in order, so the first absent field is the one reported.
        // Example: if both articleCount and reservationTotal are missing, the error names
        // articleCount; if only reservationTotal is missing, the first five checks pass and it is
        // named.
        return RemoteCheckoutResponse.Data.Basket.BasketSummary(
                articleCount = articleCount ?: throw
                    Util.missingProperty("articleCount", "articleCount", reader),
                articlePrice = articlePrice ?: throw
                    Util.missingProperty("articlePrice", "articlePrice", reader),
                fees = fees ?: throw Util.missingProperty("fees", "fees", reader),
                totalPriceExclServiceFee = totalPriceExclServiceFee ?: throw
                    Util.missingProperty("totalPriceExclServiceFee",
                    "totalPriceExclServiceFee", reader),
                totalPrice = totalPrice ?: throw Util.missingProperty("totalPrice",
                    "totalPrice", reader),
                reservationTotal = reservationTotal ?: throw
                    Util.missingProperty("reservationTotal", "reservationTotal", reader)
        )
    }

    /**
     * Writes fees between articlePrice and totalPriceExclServiceFee, matching the key order of the
     * options table.
     */
    override fun toJson(writer: JsonWriter,
            value_: RemoteCheckoutResponse.Data.Basket.BasketSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleCount")
        intAdapter.toJson(writer, value_.articleCount)
        writer.name("articlePrice")
        intAdapter.toJson(writer, value_.articlePrice)
        writer.name("fees")
        basketFeesAdapter.toJson(writer, value_.fees)
        writer.name("totalPriceExclServiceFee")
        intAdapter.toJson(writer, value_.totalPriceExclServiceFee)
        writer.name("totalPrice")
        intAdapter.toJson(writer, value_.totalPrice)
        writer.name("reservationTotal")
        intAdapter.toJson(writer, value_.reservationTotal)
        writer.endObject()
    }

    /**
     * 70 is the exact label length: 21 for the prefix, 48 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(70) {
        append("GeneratedJsonAdapter(").append("RemoteCheckoutResponse.Data.Basket.BasketSummary")
                .append(')')
    }
}

/*
 * Reads and writes RemoteBasket.Summary, which holds five integers and a nested Fees object, with
 * Moshi. The reader matches keys against the options table and fills nullable locals. It builds
 * the summary only after the object closes, so all six properties are required. An explicit null
 * fails at once with unexpectedNull, and an absent key fails afterwards with missingProperty. Fees
 * goes through Moshi's adapter for RemoteBasket.Fees, and writing emits all six keys in table
 * order.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteBasket_SummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteBasket.Summary>() {

    /**
     * The positions give selectName's indices, 0 for articleCount through 5 for reservationTotal,
     * and the when branches rely on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleCount",
        "articlePrice",
        "fees",
        "totalPriceExclServiceFee",
        "totalPrice",
        "reservationTotal"
    )

    /**
     * One primitive int adapter serves all five integer properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "articleCount"
    )

    private val feesAdapter: JsonAdapter<RemoteBasket.Fees> = moshi.adapter(
        RemoteBasket.Fees::class.java,
        emptySet(),
        "fees"
    )

    /**
     * Capacity 42: prefix 21, type name 20, closing parenthesis 1.
     */
    override fun toString(): String =
        buildString(42) { append("GeneratedJsonAdapter(").append("RemoteBasket.Summary").append(')') }

    override fun fromJson(reader: JsonReader): RemoteBasket.Summary {
        var articleCount: Int? = null
        var articlePrice: Int? = null
        var fees: RemoteBasket.Fees? = null
        var totalPriceExclServiceFee: Int? = null
        var totalPrice: Int? = null
        var reservationTotal: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so added fields do not
                    // affect parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> articleCount = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("articleCount", "articleCount", reader)
                1 -> articlePrice = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("articlePrice", "articlePrice", reader)
                // feesAdapter consumes the whole nested object and leaves the reader at the
                // summary's next key.
                2 -> fees = feesAdapter.fromJson(reader)
                    ?: throw unexpectedNull("fees", "fees", reader)
                3 -> totalPriceExclServiceFee = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("totalPriceExclServiceFee", "totalPriceExclServiceFee", reader)
                4 -> totalPrice = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("totalPrice", "totalPrice", reader)
                5 -> reservationTotal = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("reservationTotal", "reservationTotal", reader)
            }
        }
        reader.endObject()

        // For example, an object with all five integers but no fees passes the loop, then fails
        // here with missingProperty for fees.
        return RemoteBasket.Summary(
            articleCount = articleCount ?: throw missingProperty("articleCount", "articleCount", reader),
            articlePrice = articlePrice ?: throw missingProperty("articlePrice", "articlePrice", reader),
            fees = fees ?: throw missingProperty("fees", "fees", reader),
            totalPriceExclServiceFee = totalPriceExclServiceFee ?: throw missingProperty("totalPriceExclServiceFee", "totalPriceExclServiceFee", reader),
            totalPrice = totalPrice ?: throw missingProperty("totalPrice", "totalPrice", reader),
            reservationTotal = reservationTotal ?: throw missingProperty("reservationTotal", "reservationTotal", reader)
        )
    }

    /**
     * Null input throws before the object is opened.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBasket.Summary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleCount")
        intAdapter.toJson(writer, value_.articleCount)
        writer.name("articlePrice")
        intAdapter.toJson(writer, value_.articlePrice)
        writer.name("fees")
        feesAdapter.toJson(writer, value_.fees)
        writer.name("totalPriceExclServiceFee")
        intAdapter.toJson(writer, value_.totalPriceExclServiceFee)
        writer.name("totalPrice")
        intAdapter.toJson(writer, value_.totalPrice)
        writer.name("reservationTotal")
        intAdapter.toJson(writer, value_.reservationTotal)
        writer.endObject()
    }
}

/*
 * Maps the basket summary JSON object to RemoteBasketOverview.RemoteSummary and back. itemCount,
 * priceItems and priceDeposit are required integers, and priceFee is an optional one. Two Int
 * adapters split the work: a primitive one for the required values and a boxed one that can yield
 * null for the fee. fromJson collects the values in any order and checks the required ones before
 * building the object.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteBasketOverview_RemoteSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBasketOverview.RemoteSummary>() {
    private val options: JsonReader.Options = JsonReader.Options.of("itemCount", "priceItems", "priceDeposit", "priceFee")

    /**
     * Looked up with the primitive int type, so it serves the three values that must be present
     * and non-null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "itemCount")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "priceFee")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("RemoteBasketOverview.RemoteSummary").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteBasketOverview.RemoteSummary {
        reader.beginObject()
        var itemCount: Int? = null
        var priceItems: Int? = null
        var priceDeposit: Int? = null
        var priceFee: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> itemCount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemCount", "itemCount", reader)
                1 -> priceItems =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceItems", "priceItems", reader)
                2 -> priceDeposit =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceDeposit", "priceDeposit", reader)
                // Only priceFee may be null or absent. For example,
                // {"itemCount":3,"priceItems":450,"priceDeposit":75} yields a summary with
                // priceFee null, while leaving out priceDeposit throws a missing-property error.
                3 -> priceFee = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // In these local Int? holders, null means "not seen yet", which is why each required value
        // is checked only after the whole object has been read.
        if (itemCount == null) {
            throw Util.missingProperty("itemCount", "itemCount", reader)
        }
        if (priceItems == null) {
            throw Util.missingProperty("priceItems", "priceItems", reader)
        }
        if (priceDeposit == null) {
            throw Util.missingProperty("priceDeposit", "priceDeposit", reader)
        }
        return RemoteBasketOverview.RemoteSummary(itemCount, priceItems, priceDeposit, priceFee)
    }

    /**
     * Writes the four names in a fixed order. A null summary is refused rather than written as a
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBasketOverview.RemoteSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemCount")
        intAdapter.toJson(writer, value_.itemCount)
        writer.name("priceItems")
        intAdapter.toJson(writer, value_.priceItems)
        writer.name("priceDeposit")
        intAdapter.toJson(writer, value_.priceDeposit)
        writer.name("priceFee")
        nullableIntAdapter.toJson(writer, value_.priceFee)
        writer.endObject()
    }
}

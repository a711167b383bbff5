/*
 * Converts a discount entry between JSON and
 * RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount, where "regularPrice" and
 * "expiration" are both required strings. fromJson matches the object's names in any order against
 * a prebuilt name table. toJson writes both names back in a fixed order, and both directions share
 * one String adapter.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteBasketOverview_RemoteAvailableProduct_RemoteDiscountJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount>() {
    /**
     * The order of names here fixes the branch numbers in fromJson: 0 is regularPrice and 1 is
     * expiration.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("regularPrice", "expiration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "regularPrice")

    override fun toString(): String = buildString(80) {
        append("GeneratedJsonAdapter(").append("RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount {
        reader.beginObject()
        var regularPrice: String? = null
        var expiration: String? = null

        // Names may arrive in any order, and a repeated name replaces the earlier value. A JSON
        // null for either name throws at once instead of being kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> regularPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "regularPrice",
                    "regularPrice",
                    reader
                )
                1 -> expiration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiration", "expiration", reader)
            }
        }
        reader.endObject()
        // These checks run only after endObject, so a name that never appeared fails here; for
        // example {"regularPrice":"x"} throws a missing-property error for expiration.
        if (regularPrice == null) {
            throw Util.missingProperty("regularPrice", "regularPrice", reader)
        }
        if (expiration == null) {
            throw Util.missingProperty("expiration", "expiration", reader)
        }
        return RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount(
            regularPrice,
            expiration
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("regularPrice")
        stringAdapter.toJson(writer, value_.regularPrice)
        writer.name("expiration")
        stringAdapter.toJson(writer, value_.expiration)
        writer.endObject()
    }
}

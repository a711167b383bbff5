/*
 * Converts between a two-field JSON object and
 * RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount for Moshi, with regularPrice and
 * expiration both required strings. toJson writes both keys in options order. fromJson gathers
 * them in any order, skips unknown keys, and throws if either key is JSON null or absent.
 */
package de.mineto.app.repository.basket.overview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteBasketOverview_RemoteAvailableProduct_RemoteDiscountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount>() {
    /**
     * Index 0 is regularPrice and index 1 is expiration, matching the when branches in fromJson,
     * so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("regularPrice", "expiration")

    /**
     * Serves both properties. The "regularPrice" argument only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "regularPrice")

    /**
     * Throws on a null value instead of writing JSON null.
     */
    public override fun toJson(writer: JsonWriter,
            value_: RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount?) {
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

    public override fun fromJson(reader: JsonReader):
            RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount {
        // A repeated key overwrites the earlier value, and a local that is still null after the
        // loop means its key never appeared.
        var regularPrice: String? = null
        var expiration: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> regularPrice = stringAdapter.fromJson(reader) ?: throw unexpectedNull("regularPrice",
                        "regularPrice", reader)
                1 -> expiration = stringAdapter.fromJson(reader) ?: throw unexpectedNull("expiration",
                        "expiration", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the whole value keeps the reader aligned on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only regularPrice is read without error and then throws
        // missingProperty for expiration.
        return RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount(
            regularPrice = regularPrice ?: throw missingProperty("regularPrice", "regularPrice",
                    reader),
            expiration = expiration ?: throw missingProperty("expiration", "expiration", reader)
        )
    }

    /**
     * The capacity is 80: 21 characters for the prefix and its parenthesis, 58 for the type name,
     * and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(80) {
        append("GeneratedJsonAdapter(").append("RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount")
        append(')')
    }
}

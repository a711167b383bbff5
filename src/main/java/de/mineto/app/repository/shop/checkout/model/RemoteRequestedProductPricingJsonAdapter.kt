/*
 * Converts a JSON object with the string keys currentRetailPrice and currentPrice to and from a
 * RemoteRequestedProductPricing. fromJson reads the keys once, in any order, through one shared
 * String adapter, and toJson writes both keys in a fixed order. Both prices are required, so a
 * missing or null price fails instead of producing a partial object.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteRequestedProductPricingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteRequestedProductPricing>() {
    /**
     * selectName returns a position in this list, so branch 0 is currentRetailPrice and branch 1
     * is currentPrice. Reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currentRetailPrice",
        "currentPrice",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "currentRetailPrice")

    override fun fromJson(reader: JsonReader): RemoteRequestedProductPricing {
        var currentRetailPrice: String? = null
        var currentPrice: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws at once, naming the property and the reader position. A
                    // repeated key overwrites the earlier value.
                    currentRetailPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currentRetailPrice",
                        "currentRetailPrice",
                        reader,
                    )
                }

                1 -> {
                    currentPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currentPrice",
                        "currentPrice",
                        reader,
                    )
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its whole value (which may be nested) are skipped to keep the reader
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which raises a missing-property error
        // here.
        return RemoteRequestedProductPricing(
            currentRetailPrice = currentRetailPrice
                ?: throw Util.missingProperty("currentRetailPrice", "currentRetailPrice", reader),
            currentPrice = currentPrice
                ?: throw Util.missingProperty("currentPrice", "currentPrice", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteRequestedProductPricing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentRetailPrice")
        stringAdapter.toJson(writer, value.currentRetailPrice)
        writer.name("currentPrice")
        stringAdapter.toJson(writer, value.currentPrice)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(")
            append("RemoteRequestedProductPricing")
            append(')')
        }
}

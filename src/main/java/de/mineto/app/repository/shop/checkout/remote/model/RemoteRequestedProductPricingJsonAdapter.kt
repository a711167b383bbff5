/*
 * Converts RemoteRequestedProductPricing to and from a JSON object with two integer fields,
 * currentRetailPrice and currentPrice. Reading walks the object key by key and matches each name
 * against the options table. It keeps values in nullable locals and builds the object only after
 * the closing brace, so both fields must be present and non-null. Writing emits both fields in a
 * fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteRequestedProductPricingJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteRequestedProductPricing>() {
    /**
     * selectName returns the index of the matching name in this table, so the when branches 0 and
     * 1 depend on this order; reordering the names without the branches would swap the two prices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentRetailPrice", "currentPrice")

    /**
     * The primitive int type is requested so the adapter reads JSON numbers into Int; both fields
     * share this one adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "currentRetailPrice")

    @Suppress("CheckResult")
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("RemoteRequestedProductPricing").append(')')
    }

    override fun toJson(writer: JsonWriter, value: RemoteRequestedProductPricing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("currentRetailPrice")
        intAdapter.toJson(writer, value.currentRetailPrice)
        writer.name("currentPrice")
        intAdapter.toJson(writer, value.currentPrice)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteRequestedProductPricing {
        var state_currentRetailPrice: Int? = null
        var state_currentPrice: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last occurrence wins; an
                // explicit JSON null fails here instead of being treated as absent.
                0 -> state_currentRetailPrice = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentRetailPrice", "currentRetailPrice", reader)
                1 -> state_currentPrice = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentPrice", "currentPrice", reader)
            }
        }
        reader.endObject()
        // Example: {"currentPrice": 199, "note": 1} skips note, leaves currentRetailPrice null and
        // throws missingProperty for it.
        return RemoteRequestedProductPricing(
            state_currentRetailPrice ?: throw Util.missingProperty("currentRetailPrice", "currentRetailPrice", reader),
            state_currentPrice ?: throw Util.missingProperty("currentPrice", "currentPrice", reader)
        )
    }
}

/*
 * Converts RemoteVariantOption values to and from JSON objects with the keys label, stock and
 * listingId. fromJson gathers known keys into nullable locals, skips unknown ones and builds the
 * object after endObject, throwing if any of the three keys is missing or null. toJson writes the
 * same three keys in a fixed order. The String and Int delegate adapters are fetched once and used
 * in both directions.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteVariantOptionJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteVariantOption>() {
    /**
     * The names are listed in the order of their indexes, 0 for label, 1 for stock and 2 for
     * listingId, which the when branches in fromJson follow.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "stock", "listingId")

    /**
     * This one non-null String adapter serves both label and listingId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "label")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "stock")

    override fun fromJson(reader: JsonReader): RemoteVariantOption {
        var label: String? = null
        var stock: Int? = null
        var listingId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Every field is required, so an explicit JSON null fails at once instead of being
                // stored.
                0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                1 -> stock = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stock", "stock", reader)
                2 -> listingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listingId",
                        "listingId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The fields are checked in the order label, stock, listingId, so when several are absent
        // the error names label first.
        return RemoteVariantOption(
            label = label ?: throw Util.missingProperty(
                "label",
                "label",
                reader
            ),
            stock = stock ?: throw Util.missingProperty(
                "stock",
                "stock",
                reader
            ),
            listingId = listingId ?: throw Util.missingProperty(
                "listingId",
                "listingId",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteVariantOption?) {
        // A null value throws, and the caller must use nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("stock")
        intAdapter.toJson(writer, value.stock)
        writer.name("listingId")
        stringAdapter.toJson(writer, value.listingId)
        writer.endObject()
    }

    /**
     * The capacity of 41 equals the length of the text built: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteVariantOption").append(')')
    }
}

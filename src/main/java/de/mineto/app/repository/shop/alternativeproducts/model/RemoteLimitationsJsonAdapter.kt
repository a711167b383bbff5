/*
 * Reads and writes RemoteLimitations, a type from the checkout model package, as a JSON object
 * with two required integer keys, "orderLimit" and "lorneRexShare". Both go through one primitive
 * Int adapter; reading collects them in any order, skips unknown keys, and constructs the value
 * only once both are known, throwing if either is absent or null.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import de.mineto.app.repository.shop.checkout.model.RemoteLimitations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteLimitationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLimitations>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orderLimit",
        "lorneRexShare")

    /**
     * The same primitive Int adapter reads both orderLimit and lorneRexShare.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "orderLimit")

    override fun toJson(writer: JsonWriter, value_: RemoteLimitations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderLimit")
        intAdapter.toJson(writer, value_.orderLimit)
        writer.name("lorneRexShare")
        intAdapter.toJson(writer, value_.lorneRexShare)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteLimitations {
        var orderLimit: Int? = null
        var lorneRexShare: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 and 1 follow the order of names passed to Options.of; reordering that call
            // swaps which variable each branch fills.
            when (reader.selectName(options)) {
                0 -> orderLimit = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("orderLimit", "orderLimit", reader)
                // A JSON null is rejected rather than stored, so neither field can end up null.
                1 -> lorneRexShare = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("lorneRexShare", "lorneRexShare", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"orderLimit":3} reaches this point with lorneRexShare still null and throws a
        // missing-property error naming lorneRexShare.
        return RemoteLimitations(
            orderLimit = orderLimit ?: throw Util.missingProperty("orderLimit", "orderLimit",
                    reader),
            lorneRexShare = lorneRexShare ?: throw
            Util.missingProperty("lorneRexShare", "lorneRexShare", reader)
        )
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("RemoteLimitations")
                .append(')')
        }
}

/*
 * Reads and writes the request body that carries a basket version and a list of line item updates.
 * The version goes through Moshi's Int adapter. The list goes through an adapter Moshi builds for
 * List of BasketLineItemUpdate, which uses whatever adapter Moshi holds for each element. Both
 * keys are required, neither may be null, and unknown keys are ignored.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BasketUpdateBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BasketUpdateBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version", "updates")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    private val listOfBasketLineItemUpdateAdapter: JsonAdapter<List<BasketLineItemUpdate>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BasketLineItemUpdate::class.java),
        emptySet(),
        "updates"
    )

    /**
     * The capacity of 38 is the exact length of the result: 21 characters of prefix, 16 of name
     * and 1 bracket.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("BasketUpdateBody")
        append(')')
    }

    override fun fromJson(reader: JsonReader): BasketUpdateBody {
        var version: Int? = null
        var updates: List<BasketLineItemUpdate>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Key order in the JSON does not matter; with a duplicate key, the later value
            // replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                // An empty array is accepted and gives an empty list; only a JSON null here is
                // rejected.
                1 -> updates = listOfBasketLineItemUpdateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates", "updates", reader)
            }
        }

        reader.endObject()

        // Absent keys leave their locals null and end in a missing-property error instead of a
        // partial object.
        return BasketUpdateBody(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            updates = updates ?: throw Util.missingProperty("updates", "updates", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BasketUpdateBody?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("updates")
        // The list is written as a JSON array in list order.
        listOfBasketLineItemUpdateAdapter.toJson(writer, value.updates)
        writer.endObject()
    }
}

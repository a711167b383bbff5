/*
 * Converts a basket line item modification, an id string plus an integer quantity, to and from a
 * JSON object. Reading matches each key against the options table and hands its value to the
 * String or Int adapter taken from Moshi at construction. The object is built only after the
 * closing brace is read, so both keys must be present.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketLineItemUpdate_BasketLineItemModifyUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<BasketLineItemUpdate.BasketLineItemModifyUpdate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "quantity")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

    /**
     * The capacity of 69 is the exact length of the result: 21 characters of prefix, 47 of type
     * name and 1 bracket.
     */
    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(")
        append("BasketLineItemUpdate.BasketLineItemModifyUpdate")
        append(')')
    }

    override fun fromJson(reader: JsonReader): BasketLineItemUpdate.BasketLineItemModifyUpdate {
        var id: String? = null
        var quantity: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; if a key
            // repeats, its later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // A -1 from selectName leaves the name unread, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
            }
        }

        reader.endObject()

        // A key that never appeared leaves its local null, which raises a missing-property error
        // here.
        return BasketLineItemUpdate.BasketLineItemModifyUpdate(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BasketLineItemUpdate.BasketLineItemModifyUpdate?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }
}

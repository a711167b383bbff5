/*
 * Reads and writes the delete update as an object holding only "id". Keys other than "id" are
 * skipped on read, and the action and listingId come from the subtype's constructor rather than
 * from the JSON.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketLineItemUpdate_BasketLineItemDeleteUpdateJsonAdapter(moshi: Moshi) :
    JsonAdapter<BasketLineItemUpdate.BasketLineItemDeleteUpdate>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toJson(writer: JsonWriter, value: BasketLineItemUpdate.BasketLineItemDeleteUpdate?) {
        if (value == null) {
            // Only "id" is written, and the inherited action and listingId are left out of this
            // object.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BasketLineItemUpdate.BasketLineItemDeleteUpdate {
        var id: String? = null
        reader.beginObject()
        // For {"id":"x","action":"deleteLineItem"} the action is skipped and the result is
        // BasketLineItemDeleteUpdate("x"), whose constructor sets listingId to "x".
        loop@ while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null id fails at once, while an absent id is reported after the
                        // object ends.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        return if (id != null) {
            BasketLineItemUpdate.BasketLineItemDeleteUpdate(
                id
            )
        } else {
            // Reached only when no "id" key was seen in the object.
            throw Util.missingProperty("id", "id", reader)
        }
    }

    override fun toString(): String {
        return StringBuilder(69)
            .append("GeneratedJsonAdapter(")
            .append("BasketLineItemUpdate.BasketLineItemDeleteUpdate")
            .append(')')
            .toString()
    }
}

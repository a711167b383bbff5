/*
 * Reads and writes a listing reference as an object whose only key is a required string "id".
 * Moshi uses it for the nested "listing" value of a line item, and any other key inside that
 * object is skipped on read.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketLineItemUpdate_BasketLineItemListingJsonAdapter(moshi: Moshi) :
    JsonAdapter<BasketLineItemUpdate.BasketLineItemListing>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toJson(writer: JsonWriter, value: BasketLineItemUpdate.BasketLineItemListing?) {
        // Null is refused, so a nullable listing needs the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BasketLineItemUpdate.BasketLineItemListing {
        var id: String? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            // selectName returns 0 for "id" and -1 for any other name, and -1 discards both the
            // name and its value.
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit null id fails here, naming both the property and the JSON
                        // key "id".
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {"id":"a"} this yields BasketLineItemListing("a"), and {} fails as a missing "id".
        return if (id != null) {
            BasketLineItemUpdate.BasketLineItemListing(
                id
            )
        } else {
            throw Util.missingProperty("id", "id", reader)
        }
    }

    override fun toString(): String {
        return StringBuilder(64)
            .append("GeneratedJsonAdapter(")
            .append("BasketLineItemUpdate.BasketLineItemListing")
            .append(')')
            .toString()
    }
}

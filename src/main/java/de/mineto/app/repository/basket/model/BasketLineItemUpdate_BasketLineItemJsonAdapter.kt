/*
 * Reads and writes a line item as an object holding a nested "listing" object and an integer
 * "quantity". The listing is handled by the adapter Moshi supplies for BasketLineItemListing, and
 * the quantity by Moshi's primitive int adapter. Both fields are required: an explicit null fails
 * while the field is read, and an absent field fails once the object has ended.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketLineItemUpdate_BasketLineItemJsonAdapter(moshi: Moshi) : JsonAdapter<BasketLineItemUpdate.BasketLineItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("listing", "quantity")

    /**
     * Moshi resolves this from the listing class, so the nested "listing" object uses that type's
     * own adapter.
     */
    private val basketLineItemListingAdapter: JsonAdapter<BasketLineItemUpdate.BasketLineItemListing> = moshi.adapter(
        BasketLineItemUpdate.BasketLineItemListing::class.java,
        emptySet(), "listing"
    )

    /**
     * Asks for the primitive int type, so quantity can never be decoded as null and a JSON null is
     * rejected below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "quantity")

    override fun toJson(writer: JsonWriter, value: BasketLineItemUpdate.BasketLineItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listing")
        basketLineItemListingAdapter.toJson(writer, value.listing)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BasketLineItemUpdate.BasketLineItem {
        var listing: BasketLineItemUpdate.BasketLineItemListing? = null
        var quantity: Int? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, leaving the reader at the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    listing = basketLineItemListingAdapter.fromJson(reader)
                    // Fails on an explicit JSON null, before any later keys are read.
                    if (listing == null) {
                        throw Util.unexpectedNull("listing", "listing", reader)
                    }
                }
                1 -> {
                    quantity = intAdapter.fromJson(reader)
                    if (quantity == null) {
                        throw Util.unexpectedNull("quantity", "quantity", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Listing is checked first, so an object missing both fields is reported as missing
        // "listing". For {"listing":{"id":"a"},"quantity":3} the result is
        // BasketLineItem(BasketLineItemListing("a"), 3).
        return if (listing == null) {
            throw Util.missingProperty("listing", "listing", reader)
        } else if (quantity != null) {
            BasketLineItemUpdate.BasketLineItem(
                listing,
                quantity
            )
        } else {
            throw Util.missingProperty("quantity", "quantity", reader)
        }
    }

    override fun toString(): String {
        return StringBuilder(57)
            .append("GeneratedJsonAdapter(")
            .append("BasketLineItemUpdate.BasketLineItem")
            .append(')')
            .toString()
    }
}

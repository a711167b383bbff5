/*
 * Converts RemoteCheckoutLineItem to and from a JSON object with the keys quantity and
 * lineItemType. The constructor gets both value adapters from the given Moshi once, and fromJson
 * and toJson reuse them. Reading fills two nullable locals in whatever key order arrives and
 * builds the item only after the object closes. As a result, an absent key and a key whose value
 * is null fail with different errors.
 */
package de.mineto.app.repository.shop.checkout.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.orders.LineItemTotals.LineItemType

class RemoteCheckoutLineItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutLineItem>() {
    /**
     * The position in this list is what selectName returns, so 0 means quantity and 1 means
     * lineItemType; reordering it means reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("quantity", "lineItemType")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        kotlin.collections.emptySet(), "quantity")
    private val lineItemTypeAdapter: JsonAdapter<LineItemType> =
        moshi.adapter<LineItemType>(LineItemType::class.java, kotlin.collections.emptySet(), "lineItemType")

    override fun fromJson(reader: JsonReader): RemoteCheckoutLineItem {
        var quantity: Int? = null
        var lineItemType: LineItemType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its last value wins, because each branch only reassigns the
            // local.
            when (reader.selectName(options)) {
                0 -> {
                    quantity =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                }
                1 -> {
                    lineItemType =
                        lineItemTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lineItemType", "lineItemType", reader)
                }
                -1 -> {
                    // Unknown keys give -1 and are dropped together with their whole value, nested
                    // objects included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so {"quantity": 2} fails here as a missing
        // lineItemType, while {"quantity": null} has already failed in the loop as an unexpected
        // null.
        return RemoteCheckoutLineItem(
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            lineItemType = lineItemType ?: throw Util.missingProperty("lineItemType", "lineItemType", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutLineItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writing always emits both keys in a fixed order, quantity then lineItemType, whatever
        // order they were read in.
        writer.beginObject()
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("lineItemType")
        lineItemTypeAdapter.toJson(writer, value_.lineItemType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCheckoutLineItem)"
}

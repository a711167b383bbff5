/*
 * Maps RemoteMerchantBasket to a JSON object with one required key, lineItems. fromJson skips
 * every other key and fails if lineItems is absent or null. Each list element is decoded by the
 * adapter Moshi returns for RemoteCheckoutLineItem, and toJson writes the single key back.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RemoteMerchantBasketJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMerchantBasket>()
        {
    private val options: JsonReader.Options = JsonReader.Options.of("lineItems")

    private val listOfRemoteCheckoutLineItemAdapter:
            JsonAdapter<List<RemoteCheckoutLineItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteCheckoutLineItem::class.java), emptySet(), "lineItems")

    override fun fromJson(reader: JsonReader): RemoteMerchantBasket {
        reader.beginObject()
        var lineItems: List<RemoteCheckoutLineItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"lineItems":null} throws unexpectedNull here, {} throws missingProperty
                    // after the loop, and {"lineItems":[]} gives an empty list.
                    lineItems = listOfRemoteCheckoutLineItemAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("lineItems", "lineItems", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteMerchantBasket(
            lineItems = lineItems ?: throw Util.missingProperty("lineItems", "lineItems",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMerchantBasket?) {
        // Null is refused rather than written as JSON null; callers that need null wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lineItems")
        listOfRemoteCheckoutLineItemAdapter.toJson(writer, value.lineItems)
        writer.endObject()
    }

    /**
     * 42 matches the label's length: 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RemoteMerchantBasket").append(')') }
}

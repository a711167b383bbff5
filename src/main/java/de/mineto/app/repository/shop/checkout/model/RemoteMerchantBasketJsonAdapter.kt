/*
 * Converts RemoteMerchantBasket to and from a JSON object with one required lineItems array. The
 * RemoteCheckoutLineItem list adapter is resolved once from Moshi when the adapter is built.
 * fromJson walks the object, keeps the lineItems value and skips every other key. It fails if the
 * array is null or missing. toJson writes just that one key.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteMerchantBasketJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMerchantBasket>() {
    private val options = JsonReader.Options.of("lineItems")
    private val listOfRemoteCheckoutLineItemAdapter = moshi.adapter<List<RemoteCheckoutLineItem>>(Types.newParameterizedType(List::class.java, RemoteCheckoutLineItem::class.java), emptySet(), "lineItems")
    /**
     * A capacity of 42 fits the result: 21 prefix characters, 20 for the class name and one
     * parenthesis.
     */
    override fun toString() = buildString(42) { append("GeneratedJsonAdapter(").append("RemoteMerchantBasket").append(')') }
    override fun fromJson(reader: JsonReader): RemoteMerchantBasket {
        var lineItems: List<RemoteCheckoutLineItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A later duplicate lineItems key replaces the earlier list instead of merging
                    // with it.
                    lineItems = listOfRemoteCheckoutLineItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineItems", "lineItems", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input such as {} reaches this line with lineItems still null and throws.
        return RemoteMerchantBasket(lineItems = lineItems ?: throw Util.missingProperty("lineItems", "lineItems", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMerchantBasket?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("lineItems")
        listOfRemoteCheckoutLineItemAdapter.toJson(writer, value_.lineItems)
        writer.endObject()
    }
}

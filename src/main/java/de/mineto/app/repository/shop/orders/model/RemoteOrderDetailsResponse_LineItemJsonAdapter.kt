/*
 * Maps RemoteOrderDetailsResponse.LineItem to and from a JSON object of ten keys, each one
 * required. Four keys hold ints, five hold strings and listing holds a nested object. The Int,
 * String and Listing adapters come from the Moshi instance given to the constructor, and each is
 * shared by every key of its type. fromJson collects values into nullable locals in any key order
 * and builds the item only after the object closes, while toJson writes the keys back in a fixed
 * order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteOrderDetailsResponse_LineItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDetailsResponse.LineItem>() {
    /**
     * The position of each name is the index selectName returns, so price is 8. Reordering or
     * adding names requires renumbering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalPrice", "lineItemType", "articleId", "productId", "title", "imageUrl", "refundPrice", "quantity", "price", "listing")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "totalPrice")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lineItemType")
    /**
     * Nested listing objects are delegated to whichever Listing adapter Moshi resolves, so that
     * adapter's rules for required keys apply inside this read.
     */
    private val listingAdapter: JsonAdapter<RemoteOrderDetailsResponse.Listing> = moshi.adapter(RemoteOrderDetailsResponse.Listing::class.java, emptySet(), "listing")

    override fun toJson(writer: JsonWriter, value: RemoteOrderDetailsResponse.LineItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalPrice")
        intAdapter.toJson(writer, value.totalPrice)
        writer.name("lineItemType")
        stringAdapter.toJson(writer, value.lineItemType)
        writer.name("articleId")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("refundPrice")
        intAdapter.toJson(writer, value.refundPrice)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("listing")
        listingAdapter.toJson(writer, value.listing)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.LineItem {
        reader.beginObject()
        var totalPrice: Int? = null
        var lineItemType: String? = null
        var articleId: String? = null
        var productId: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var refundPrice: Int? = null
        var quantity: Int? = null
        var price: Int? = null
        var listing: RemoteOrderDetailsResponse.Listing? = null
        // Loops until the closing brace, matching each key once per occurrence; a repeated key
        // simply overwrites its local with the later value.
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch turns a null from its adapter into unexpectedNull, naming the
                // property and the reader's current path, so a null value is rejected as soon as
                // it is read.
                0 -> totalPrice = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalPrice", "totalPrice", reader)
                1 -> lineItemType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lineItemType", "lineItemType", reader)
                2 -> articleId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("articleId", "articleId", reader)
                3 -> productId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productId", "productId", reader)
                4 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                5 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl", "imageUrl", reader)
                6 -> refundPrice = intAdapter.fromJson(reader) ?: throw unexpectedNull("refundPrice", "refundPrice", reader)
                7 -> quantity = intAdapter.fromJson(reader) ?: throw unexpectedNull("quantity", "quantity", reader)
                8 -> price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                9 -> listing = listingAdapter.fromJson(reader) ?: throw unexpectedNull("listing", "listing", reader)
                -1 -> {
                    // Unrecognised keys are skipped together with their whole value, including
                    // nested objects or arrays, so extra keys in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the object leaves its local null and raises missingProperty. The
        // arguments are checked left to right, so an object missing both title and price reports
        // title first.
        return RemoteOrderDetailsResponse.LineItem(totalPrice ?: throw missingProperty("totalPrice", "totalPrice", reader), lineItemType ?: throw missingProperty("lineItemType", "lineItemType", reader), articleId ?: throw missingProperty("articleId", "articleId", reader), productId ?: throw missingProperty("productId", "productId", reader), title ?: throw missingProperty("title", "title", reader), imageUrl ?: throw missingProperty("imageUrl", "imageUrl", reader), refundPrice ?: throw missingProperty("refundPrice", "refundPrice", reader), quantity ?: throw missingProperty("quantity", "quantity", reader), price ?: throw missingProperty("price", "price", reader), listing ?: throw missingProperty("listing", "listing", reader))
    }

    /**
     * 57 is the exact length of the result: 21 for the prefix, 35 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(57).apply {
        append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse.LineItem").append(')')
    }.toString()
}

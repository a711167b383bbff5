/*
 * Converts between JSON objects and RemoteBasketOverview.RemoteAvailableProduct values with Moshi,
 * one field adapter per value type. fromJson reads keys in any order into locals and passes all
 * ten to the constructor directly, with no bitmask path. The JSON key listingId maps to the Kotlin
 * property id in both directions, so writing a parsed product gives back the same key. A required
 * field that is null or missing makes reading throw.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteBasketOverview_RemoteAvailableProductJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteBasketOverview.RemoteAvailableProduct>() {
    /**
     * selectName returns an index into this table, so the order of the names must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("listingId", "name", "imageUrl", "depositLabel", "itemCount",
        "orderLimit", "singlePrice", "totalPrice", "change", "discount")

    /**
     * Shared by the five required string fields: listingId, name, imageUrl, singlePrice and
     * totalPrice.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "depositLabel")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "itemCount")

    /**
     * Uses the boxed Integer type so that orderLimit can be null, unlike itemCount, which uses the
     * primitive int adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "orderLimit")

    private val nullableRemoteDiscountAdapter:
            JsonAdapter<RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount?> =
                moshi.adapter(RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount::class.java,
        emptySet(), "discount")

    /**
     * A repeated key overwrites the earlier value. For example, an object with only listingId,
     * name, imageUrl, itemCount, singlePrice and totalPrice yields a product whose four optional
     * fields, depositLabel, orderLimit, change and discount, are null.
     */
    override fun fromJson(reader: JsonReader): RemoteBasketOverview.RemoteAvailableProduct {
        reader.beginObject()
        var listingId: String? = null
        var name: String? = null
        var imageUrl: String? = null
        var depositLabel: String? = null
        var itemCount: Int? = null
        var orderLimit: Int? = null
        var singlePrice: String? = null
        var totalPrice: String? = null
        var change: String? = null
        var discount: RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount? = null
        while (reader.hasNext()) {
            // An unknown key gives -1, and the key and its whole value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The error names both the property id and the JSON key listingId, so the message
                // matches either side.
                0 -> listingId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "listingId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                    "imageUrl", reader)
                3 -> depositLabel = nullableStringAdapter.fromJson(reader)
                4 -> itemCount = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("itemCount", "itemCount", reader)
                5 -> orderLimit = nullableIntAdapter.fromJson(reader)
                6 -> singlePrice = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("singlePrice", "singlePrice", reader)
                7 -> totalPrice = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("totalPrice", "totalPrice", reader)
                8 -> change = nullableStringAdapter.fromJson(reader)
                9 -> discount = nullableRemoteDiscountAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required fields are checked only here, after the whole object, unknown keys
        // included, has been consumed.
        return RemoteBasketOverview.RemoteAvailableProduct(
            id = listingId ?: throw Util.missingProperty("id", "listingId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            depositLabel = depositLabel,
            itemCount = itemCount ?: throw Util.missingProperty("itemCount", "itemCount", reader),
            orderLimit = orderLimit,
            singlePrice = singlePrice ?:
                    throw Util.missingProperty("singlePrice", "singlePrice", reader),
            totalPrice = totalPrice ?:
                    throw Util.missingProperty("totalPrice", "totalPrice", reader),
            change = change, discount = discount)
    }

    /**
     * A null value is rejected, not written; a null product must go through a null-safe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBasketOverview.RemoteAvailableProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The property id is written back under listingId, mirroring the key that fromJson reads.
        writer.name("listingId")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("depositLabel")
        nullableStringAdapter.toJson(writer, value_.depositLabel)
        writer.name("itemCount")
        intAdapter.toJson(writer, value_.itemCount)
        writer.name("orderLimit")
        nullableIntAdapter.toJson(writer, value_.orderLimit)
        writer.name("singlePrice")
        stringAdapter.toJson(writer, value_.singlePrice)
        writer.name("totalPrice")
        stringAdapter.toJson(writer, value_.totalPrice)
        writer.name("change")
        nullableStringAdapter.toJson(writer, value_.change)
        // A null discount, like the other nullable fields, appears in the output only when the
        // writer serializes nulls.
        writer.name("discount")
        nullableRemoteDiscountAdapter.toJson(writer, value_.discount)
        writer.endObject()
    }

    /**
     * 65 is the exact length of the label: 21 characters of prefix, 43 of nested type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(65) {
            append("GeneratedJsonAdapter(")
                .append("RemoteBasketOverview.RemoteAvailableProduct").append(')') }
}

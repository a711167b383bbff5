/*
 * Converts between JSON objects and RemoteBasketOverview.RemoteAvailableProduct for Moshi, one
 * property at a time. The constructor takes a delegate adapter for each property type from the
 * Moshi instance, and both directions use them. toJson writes all fifteen properties in the
 * options order. fromJson accepts keys in any order, matches each one against the options table,
 * and builds the product only after the object closes. Nine properties are required: listingId,
 * productId, name, imageUrl, itemCount, singlePrice, totalPrice, refundPrice and lorneRexShare.
 * The other six may be null or absent.
 */
package de.mineto.app.repository.basket.overview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteBasketOverview_RemoteAvailableProductJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteBasketOverview.RemoteAvailableProduct>() {
    /**
     * The key order here sets the indices that the when branches in fromJson test: listingId is 0
     * and tiers is 14. Inserting or reordering a name without renumbering those branches would
     * store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("listingId", "productId",
            "name", "imageUrl", "depositLabel", "itemCount", "orderLimit", "singlePrice",
            "totalPrice", "change", "discount", "refundPrice", "lorneRexShare", "grammage",
            "tiers")

    /**
     * One String adapter serves all six required string properties. The "listingId" argument is
     * only the field name Moshi reports if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "listingId")

    /**
     * This is the same String lookup as stringAdapter, typed as nullable so that depositLabel,
     * change and grammage can hold a JSON null without an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "depositLabel")

    /**
     * Shared by the three required int properties: itemCount, refundPrice and lorneRexShare.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "itemCount")

    /**
     * javaObjectType requests the boxed Integer, so a JSON null for orderLimit is read as null.
     * itemCount, refundPrice and lorneRexShare use the primitive int adapter instead.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "orderLimit")

    /**
     * Because this adapter comes from the Moshi instance, discount is read and written by whatever
     * adapter that instance supplies for RemoteDiscount.
     */
    private val nullableRemoteDiscountAdapter: JsonAdapter<RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount?> =
            moshi.adapter(RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount::class.java,
            emptySet(), "discount")

    /**
     * Types.newParameterizedType builds the List<RemoteTier> type, so Moshi returns a list adapter
     * that handles each element with its RemoteTier adapter.
     */
    private val nullableListOfRemoteTierAdapter: JsonAdapter<List<RemoteTier>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTier::class.java),
            emptySet(), "tiers")

    /**
     * Writes one JSON object with its keys in options order. A null value throws instead of
     * becoming JSON null, so callers that may hold null need the nullSafe wrapper that the message
     * names.
     */
    public override fun toJson(writer: JsonWriter,
            value_: RemoteBasketOverview.RemoteAvailableProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call is followed by exactly one value write. Nullable properties are still
        // passed to their adapters, and the writer's null settings decide whether a null value and
        // its key appear in the output.
        writer.beginObject()
        writer.name("listingId")
        stringAdapter.toJson(writer, value_.listingId)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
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
        writer.name("discount")
        nullableRemoteDiscountAdapter.toJson(writer, value_.discount)
        writer.name("refundPrice")
        intAdapter.toJson(writer, value_.refundPrice)
        writer.name("lorneRexShare")
        intAdapter.toJson(writer, value_.lorneRexShare)
        writer.name("grammage")
        nullableStringAdapter.toJson(writer, value_.grammage)
        writer.name("tiers")
        nullableListOfRemoteTierAdapter.toJson(writer, value_.tiers)
        writer.endObject()
    }

    /**
     * Each property is collected into a local that starts as null. For required fields, null means
     * the key has not been seen yet; for optional fields, it means the key was absent or JSON
     * null. If a key appears twice, the later value replaces the earlier one.
     */
    public override fun fromJson(reader: JsonReader): RemoteBasketOverview.RemoteAvailableProduct {
        var listingId: String? = null
        var productId: String? = null
        var name: String? = null
        var imageUrl: String? = null
        var depositLabel: String? = null
        var itemCount: Int? = null
        var orderLimit: Int? = null
        var singlePrice: String? = null
        var totalPrice: String? = null
        var change: String? = null
        var discount: RemoteBasketOverview.RemoteAvailableProduct.RemoteDiscount? = null
        var refundPrice: Int? = null
        var lorneRexShare: Int? = null
        var grammage: String? = null
        var tiers: List<RemoteTier>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required string rejects an explicit JSON null at once. unexpectedNull names
                // the property and the reader's path, so the error comes before the
                // missing-property check is reached.
                0 -> listingId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("listingId",
                        "listingId", reader)
                1 -> productId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productId",
                        "productId", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                        reader)
                3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl",
                        "imageUrl", reader)
                // An optional property stores a JSON null as it is, which gives the same result as
                // leaving the key out.
                4 -> depositLabel = nullableStringAdapter.fromJson(reader)
                5 -> itemCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("itemCount",
                        "itemCount", reader)
                6 -> orderLimit = nullableIntAdapter.fromJson(reader)
                7 -> singlePrice = stringAdapter.fromJson(reader) ?: throw unexpectedNull("singlePrice",
                        "singlePrice", reader)
                8 -> totalPrice = stringAdapter.fromJson(reader) ?: throw unexpectedNull("totalPrice",
                        "totalPrice", reader)
                9 -> change = nullableStringAdapter.fromJson(reader)
                10 -> discount = nullableRemoteDiscountAdapter.fromJson(reader)
                11 -> refundPrice = intAdapter.fromJson(reader) ?: throw unexpectedNull("refundPrice",
                        "refundPrice", reader)
                12 -> lorneRexShare = intAdapter.fromJson(reader) ?: throw unexpectedNull("lorneRexShare",
                        "lorneRexShare", reader)
                13 -> grammage = nullableStringAdapter.fromJson(reader)
                14 -> tiers = nullableListOfRemoteTierAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops its whole value,
                    // including nested objects or arrays. This lets the server add fields without
                    // breaking the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties that were never sent fail here with missingProperty. For example, a
        // body with every key except totalPrice is read to the end and then throws at the
        // totalPrice argument. An absent tiers key yields null, not an empty list.
        return RemoteBasketOverview.RemoteAvailableProduct(
            listingId = listingId ?: throw missingProperty("listingId", "listingId", reader),
            productId = productId ?: throw missingProperty("productId", "productId", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            imageUrl = imageUrl ?: throw missingProperty("imageUrl", "imageUrl", reader),
            depositLabel = depositLabel,
            itemCount = itemCount ?: throw missingProperty("itemCount", "itemCount", reader),
            orderLimit = orderLimit,
            singlePrice = singlePrice ?: throw missingProperty("singlePrice", "singlePrice",
                    reader),
            totalPrice = totalPrice ?: throw missingProperty("totalPrice", "totalPrice", reader),
            change = change,
            discount = discount,
            refundPrice = refundPrice ?: throw missingProperty("refundPrice", "refundPrice",
                    reader),
            lorneRexShare = lorneRexShare ?: throw missingProperty("lorneRexShare",
                    "lorneRexShare", reader),
            grammage = grammage,
            tiers = tiers
        )
    }

    /**
     * The capacity 65 is the exact label length: 21 characters for the prefix and its opening
     * parenthesis, 43 for the type name, and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("RemoteBasketOverview.RemoteAvailableProduct")
        append(')')
    }
}

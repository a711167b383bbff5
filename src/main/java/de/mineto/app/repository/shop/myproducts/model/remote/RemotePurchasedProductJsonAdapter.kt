/*
 * Reads and writes RemotePurchasedProduct as a JSON object with eleven keys. One adapter per value
 * type is fetched from Moshi at construction, and stringAdapter is shared by the six required
 * string fields. fromJson collects each key into a nullable local and builds the product only
 * after the object ends. It throws for any required field that was null in the JSON or never seen.
 * toJson writes the keys in the same order as the options list.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import de.mineto.app.repository.shop.common.remote.model.RemoteProductAttributes
import de.mineto.app.repository.shop.common.remote.model.RemoteProductListing
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePurchasedProductJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePurchasedProduct>() {
    /**
     * Position in this list drives the numbered branches in fromJson. For example, "imageURL" is
     * index 3 and fills imageUrl, so the JSON key is spelled with capital URL while the property
     * is not. Inserting or reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "title", "depositLabel",
        "imageURL", "attributes", "orderLimit", "detailsViewRequired", "articleId", "listing", "itemId",
        "topLevelCategoryId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * This uses the same String type as stringAdapter but is typed nullable, so a JSON null for
     * depositLabel is accepted as a value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "depositLabel")

    private val remoteProductAttributesAdapter: JsonAdapter<RemoteProductAttributes> =
        moshi.adapter(RemoteProductAttributes::class.java, emptySet(), "attributes")

    /**
     * javaObjectType requests the boxed Integer type, so a null orderLimit can be read and
     * written.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "orderLimit")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "detailsViewRequired")

    private val remoteProductListingAdapter: JsonAdapter<RemoteProductListing> =
        moshi.adapter(RemoteProductListing::class.java, emptySet(), "listing")

    override fun toString(): String = "GeneratedJsonAdapter(RemotePurchasedProduct)"

    override fun fromJson(reader: JsonReader): RemotePurchasedProduct {
        // Every local starts null. For required fields, null at the end means the key never
        // appeared, because a JSON null already throws inside the loop.
        var productId: String? = null
        var title: String? = null
        var depositLabel: String? = null
        var imageUrl: String? = null
        var attributes: RemoteProductAttributes? = null
        var orderLimit: Int? = null
        var detailsViewRequired: Boolean? = null
        var articleId: String? = null
        var listing: RemoteProductListing? = null
        var itemId: String? = null
        var topLevelCategoryId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The first argument to unexpectedNull names the Kotlin property and the second
                // the JSON key. They differ only for imageUrl, whose key is "imageURL".
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId", "productId", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader)
                // There is no null check, so a missing depositLabel and a JSON null for it both
                // end as null.
                2 -> depositLabel = nullableStringAdapter.fromJson(reader)
                3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "imageUrl", "imageURL", reader)
                4 -> attributes = remoteProductAttributesAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("attributes", "attributes", reader)
                // orderLimit, like depositLabel, accepts both a missing key and a JSON null and
                // ends as null.
                5 -> orderLimit = nullableIntAdapter.fromJson(reader)
                6 -> detailsViewRequired = booleanAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("detailsViewRequired", "detailsViewRequired", reader)
                7 -> articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "articleId", "articleId", reader)
                8 -> listing = remoteProductListingAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("listing", "listing", reader)
                9 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "itemId", "itemId", reader)
                10 -> topLevelCategoryId = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("topLevelCategoryId", "topLevelCategoryId", reader)
                -1 -> {
                    // An unknown key such as "price" is consumed with its whole value, nested
                    // objects included, so the next selectName starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required checks run after endObject, in constructor order. For example,
        // {"productId":"1"} is read fully and then fails on title, the first missing required
        // field.
        reader.endObject()
        return RemotePurchasedProduct(
            productId = productId ?: throw Util.missingProperty("productId", "productId",
                reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            depositLabel = depositLabel,
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageURL", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
                reader),
            orderLimit = orderLimit,
            detailsViewRequired = detailsViewRequired ?: throw Util.missingProperty(
                "detailsViewRequired", "detailsViewRequired", reader),
            articleId = articleId ?: throw Util.missingProperty("articleId", "articleId",
                reader),
            listing = listing ?: throw Util.missingProperty("listing", "listing", reader),
            itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
            topLevelCategoryId = topLevelCategoryId ?: throw Util.missingProperty(
                "topLevelCategoryId", "topLevelCategoryId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePurchasedProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written in a fixed order, including depositLabel and orderLimit when
        // they are null, and their adapters decide how the null is written.
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("depositLabel")
        nullableStringAdapter.toJson(writer, value_.depositLabel)
        // This key must stay "imageURL", matching options index 3, so a written object reads back
        // into imageUrl.
        writer.name("imageURL")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("attributes")
        remoteProductAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("orderLimit")
        nullableIntAdapter.toJson(writer, value_.orderLimit)
        writer.name("detailsViewRequired")
        booleanAdapter.toJson(writer, value_.detailsViewRequired)
        writer.name("articleId")
        stringAdapter.toJson(writer, value_.articleId)
        writer.name("listing")
        remoteProductListingAdapter.toJson(writer, value_.listing)
        writer.name("itemId")
        stringAdapter.toJson(writer, value_.itemId)
        writer.name("topLevelCategoryId")
        stringAdapter.toJson(writer, value_.topLevelCategoryId)
        // The closing brace completes the object, and the output has the same shape that fromJson
        // accepts.
        writer.endObject()
    }
}

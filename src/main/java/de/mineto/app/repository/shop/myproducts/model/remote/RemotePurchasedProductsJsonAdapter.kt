package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Converts RemotePurchasedProducts to and from a JSON object with the keys "products" and
 * "categories". fromJson delegates each list to a List adapter obtained from Moshi, so element
 * parsing (for example by RemotePurchasedProductsCategoryJsonAdapter) happens inside those calls.
 * The two keys differ in strictness: "products" must be present and non-null, while "categories"
 * may be absent or null and then stays null. toJson writes both keys in fixed order.
 */
class RemotePurchasedProductsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePurchasedProducts>() {
    /**
     * Index 0 is "products" and index 1 is "categories", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products", "categories")
    private val listOfRemotePurchasedProductAdapter: JsonAdapter<List<RemotePurchasedProduct>> = moshi.adapter<List<RemotePurchasedProduct>>(
            Types.newParameterizedType(List::class.java, RemotePurchasedProduct::class.java), emptySet(), "products")
    private val nullableListOfRemotePurchasedProductsCategoryAdapter: JsonAdapter<List<RemotePurchasedProductsCategory>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, RemotePurchasedProductsCategory::class.java), emptySet(), "categories")

    override fun fromJson(reader: JsonReader): RemotePurchasedProducts {
        var products: List<RemotePurchasedProduct>? = null
        var categories: List<RemotePurchasedProductsCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit "products": null fails here; an empty array is accepted and yields
                // an empty list.
                0 -> products = this.listOfRemotePurchasedProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)

                // No null check here: both "categories": null and an absent key leave categories
                // null.
                1 -> categories = this.nullableListOfRemotePurchasedProductsCategoryAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"categories":[]} throws missingProperty for products, while
        // {"products":[]} gives empty products and null categories.
        return RemotePurchasedProducts(products ?: throw Util.missingProperty("products", "products", reader), categories)
    }

    override fun toJson(writer: JsonWriter, value_: RemotePurchasedProducts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        this.listOfRemotePurchasedProductAdapter.toJson(writer, value_.products)
        writer.name("categories")
        // The categories key is always written, even when the value is null.
        this.nullableListOfRemotePurchasedProductsCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("RemotePurchasedProducts").append(')').toString()
    }
}

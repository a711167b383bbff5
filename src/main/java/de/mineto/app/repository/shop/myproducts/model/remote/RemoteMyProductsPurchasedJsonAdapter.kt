/*
 * Reads and writes RemoteMyProductsPurchased as a JSON object with keys "categories" and
 * "products", using the same read-then-validate pattern as the favorite adapter: values are
 * collected in any order, unknown keys are skipped, and both lists must be present and non-null.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class RemoteMyProductsPurchasedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteMyProductsPurchased>() {
    /**
     * Index 0 is "categories" and 1 is "products", matching the when branches; here the JSON key
     * and the property name agree.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "products")

    private val listOfRemoteMyProductsCategoryAdapter: JsonAdapter<List<RemoteMyProductsCategory>>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteMyProductsCategory::class.java), emptySet(), "categories")

    private val listOfRemoteMyProductAdapter: JsonAdapter<List<RemoteMyProduct>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMyProduct::class.java),
                    emptySet(), "products")

    override fun fromJson(reader: JsonReader): RemoteMyProductsPurchased {
        var categories: List<RemoteMyProductsCategory>? = null
        var products: List<RemoteMyProduct>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categories = listOfRemoteMyProductsCategoryAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("categories", "categories", reader)

                // A later duplicate "products" key replaces the earlier list rather than merging
                // with it.
                1 -> products = listOfRemoteMyProductAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("products", "products", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and yields an empty list; only an absent key reaches
        // missingProperty.
        return RemoteMyProductsPurchased(
                categories = categories ?: throw Util.missingProperty("categories", "categories",
                        reader),
                products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    /**
     * Throws NullPointerException for a null value; both lists are always written, even when
     * empty.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteMyProductsPurchased?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("categories")
        listOfRemoteMyProductsCategoryAdapter.toJson(writer, value_.categories)
        writer.name("products")
        listOfRemoteMyProductAdapter.toJson(writer, value_.products)
        writer.endObject()
    }

    /**
     * Capacity 47 is 21 for "GeneratedJsonAdapter(" plus 25 for the class name plus 1 for ')'.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemoteMyProductsPurchased").append(')')
    }
}

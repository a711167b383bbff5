/*
 * Reads and writes RemoteMyProductsFavorite as a JSON object via Moshi, using one delegate adapter
 * per field type obtained from the given Moshi instance. fromJson accepts keys in any order, keeps
 * each value in a local and builds the instance only after the closing brace, so all six
 * properties are required and none may be JSON null. toJson writes the same six keys back in a
 * fixed order.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class RemoteMyProductsFavoriteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteMyProductsFavorite>() {

    /**
     * The position of each key here is the index that selectName returns, so the order must match
     * the when branches in fromJson: 0 is "id" through 5 is "hasDiscount", and any other key
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "categories", "items", "count", "hasDiscount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val listOfRemoteMyProductsCategoryAdapter: JsonAdapter<List<RemoteMyProductsCategory>>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteMyProductsCategory::class.java), emptySet(), "categories")

    private val listOfRemoteMyProductAdapter: JsonAdapter<List<RemoteMyProduct>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMyProduct::class.java),
                    emptySet(), "products")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "count")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasDiscount")

    /**
     * Each local starts as null, so after the loop null means the key never appeared; a key seen
     * twice keeps its last value, e.g. {"count":1,"count":2} gives count 2.
     */
    override fun fromJson(reader: JsonReader): RemoteMyProductsFavorite {
        var id: String? = null
        var name: String? = null
        var categories: List<RemoteMyProductsCategory>? = null
        var products: List<RemoteMyProduct>? = null
        var count: Int? = null
        var hasDiscount: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null property throws the JsonDataException built
                // by Util.unexpectedNull, naming the Kotlin property and then the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)

                2 -> categories = listOfRemoteMyProductsCategoryAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("categories", "categories", reader)

                // The JSON key "items" fills the products property, which is why the error names
                // both "products" and "items".
                3 -> products = listOfRemoteMyProductAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("products", "items", reader)

                4 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)

                5 -> hasDiscount = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("hasDiscount", "hasDiscount", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it and
                    // skipValue discards its whole value, nested arrays or objects included,
                    // before the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the input leaves its local null, and Util.missingProperty then
        // throws instead of building a partial instance; e.g. an object lacking "hasDiscount"
        // fails even when the other five keys are present.
        return RemoteMyProductsFavorite(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                categories = categories ?: throw Util.missingProperty("categories", "categories",
                        reader),
                products = products ?: throw Util.missingProperty("products", "items", reader),
                count = count ?: throw Util.missingProperty("count", "count", reader),
                hasDiscount = hasDiscount ?: throw Util.missingProperty("hasDiscount",
                        "hasDiscount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMyProductsFavorite?) {
        // This adapter cannot write a null value; the message points to nullSafe(), which wraps
        // the adapter so that null is written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("categories")
        listOfRemoteMyProductsCategoryAdapter.toJson(writer, value_.categories)
        writer.name("items")
        listOfRemoteMyProductAdapter.toJson(writer, value_.products)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("hasDiscount")
        booleanAdapter.toJson(writer, value_.hasDiscount)
        writer.endObject()
    }

    /**
     * The capacity 46 equals the length of the produced text: 21 for "GeneratedJsonAdapter(", 24
     * for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RemoteMyProductsFavorite").append(')')
    }
}

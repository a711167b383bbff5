/*
 * Converts RemoteMyProductsFavourite to and from JSON, holding one delegate adapter for each
 * distinct field type, with id and name sharing the string adapter. Reading fills nullable locals
 * in whatever key order arrives and throws on explicit nulls inside the loop. It also throws for
 * any absent key at construction, because no field has a default. Writing emits all six keys in a
 * fixed order and uses "items" as the key for the products property.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteMyProductsFavouriteJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMyProductsFavourite>() {
    /**
     * The positions in this list are the selectName results matched below, so reordering names
     * here means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "categories", "items", "count",
            "hasDiscount")
    /**
     * The trailing argument names the property for Moshi's error messages; the name field also
     * uses this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val listOfRemoteMyProductsCategoryAdapter: JsonAdapter<List<RemoteMyProductsCategory>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMyProductsCategory::class.java),
                    emptySet(), "categories")
    /**
     * This adapter receives the Kotlin property name "products", while the JSON key it handles is
     * "items".
     */
    private val listOfRemoteMyProductAdapter: JsonAdapter<List<RemoteMyProduct>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMyProduct::class.java), emptySet(),
                    "products")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "hasDiscount")

    override fun fromJson(reader: JsonReader): RemoteMyProductsFavourite {
        var id: String? = null
        var name: String? = null
        var categories: List<RemoteMyProductsCategory>? = null
        var products: List<RemoteMyProduct>? = null
        var count: Int? = null
        var hasDiscount: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input is read again and overwrites the earlier value, so the
            // last occurrence wins.
            when (reader.selectName(options)) {
                0 -> id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> categories =
                        listOfRemoteMyProductsCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories",
                                "categories", reader)
                // Because the JSON key is "items", the error passes "products" as the property
                // name and "items" as the JSON name.
                3 -> products =
                        listOfRemoteMyProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "items",
                                reader)
                4 -> count =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                5 -> hasDiscount =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasDiscount", "hasDiscount",
                                reader)
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key raises missingProperty naming both the property and the JSON key; for
        // example an object lacking "hasDiscount" fails even when the other five parsed, while an
        // empty categories or items array still counts as present.
        return RemoteMyProductsFavourite(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
                products = products ?: throw Util.missingProperty("products", "items", reader),
                count = count ?: throw Util.missingProperty("count", "count", reader),
                hasDiscount = hasDiscount ?: throw Util.missingProperty("hasDiscount", "hasDiscount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMyProductsFavourite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("categories")
        listOfRemoteMyProductsCategoryAdapter.toJson(writer, value_.categories)
        // products is written under "items", mirroring the read side so a round trip keeps the
        // same key.
        writer.name("items")
        listOfRemoteMyProductAdapter.toJson(writer, value_.products)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("hasDiscount")
        booleanAdapter.toJson(writer, value_.hasDiscount)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemoteMyProductsFavourite").append(')')
    }
}

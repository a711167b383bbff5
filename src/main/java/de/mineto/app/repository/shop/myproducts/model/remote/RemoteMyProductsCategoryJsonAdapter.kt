/*
 * Converts a category JSON object to and from RemoteMyProductsCategory, mapping the JSON keys id
 * and productCount to categoryId and count while name keeps its name. All three values are
 * required and none has a default. So fromJson fills three locals, rejects any null or missing
 * one, and always calls the plain constructor. toJson writes the three keys back in the same fixed
 * order.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMyProductsCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteMyProductsCategory>() {
    /**
     * Index 0 is id, 1 is name and 2 is productCount; the when branches in fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "productCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "categoryId")

    /**
     * Primitive Int delegate: count cannot be null, so a null result ends in unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

    /**
     * Keys may arrive in any order, a repeated key keeps its last value, and unknown keys are
     * skipped.
     */
    override fun fromJson(reader: JsonReader): RemoteMyProductsCategory {
        var categoryId: String? = null
        var name: String? = null
        var count: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categoryId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryId", "id", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "productCount", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty naming both the property and its JSON key, such as
        // count and productCount.
        @Suppress("UNCHECKED_CAST")
        return RemoteMyProductsCategory(
            categoryId = categoryId ?: throw Util.missingProperty("categoryId", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            count = count ?: throw Util.missingProperty("count", "productCount", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMyProductsCategory?) {
        // Null input throws rather than writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("productCount")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    /**
     * 46 matches the result length: 21 for the prefix, 24 for RemoteMyProductsCategory and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("RemoteMyProductsCategory").append(')')
        }
}

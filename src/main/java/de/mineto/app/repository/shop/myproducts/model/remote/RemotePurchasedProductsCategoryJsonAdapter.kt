/*
 * Converts RemotePurchasedProductsCategory to and from a JSON object with the keys "id", "name"
 * and "productCount". fromJson walks the object once, collecting each matched value into a
 * nullable local, then builds the object only after the closing brace, so missing keys are
 * detected at the end. toJson always writes all three keys in that fixed order. The String and Int
 * adapters come from the Moshi instance given to the constructor.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePurchasedProductsCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePurchasedProductsCategory>() {
    /**
     * The position of each name here is the branch number used in fromJson's when, so reordering
     * these names changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "productCount")
    /**
     * This one String adapter reads and writes both the "id" and "name" values.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "categoryId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
            Int::class.javaPrimitiveType!!, emptySet(), "productCount")

    override fun fromJson(reader: JsonReader): RemotePurchasedProductsCategory {
        var categoryId: String? = null
        var name: String? = null
        var productCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options; such keys are skipped. If a key
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                // An explicit JSON null throws unexpectedNull here, which differs from a key that
                // is absent and is reported after the loop.
                0 -> categoryId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "id", reader)

                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> productCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productCount", "productCount", reader)

                -1 -> {
                    // Both calls are needed: skipName consumes the unknown key and skipValue
                    // consumes its value, including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field must have been set. For example, {"id":"a","name":"b"} has no productCount
        // and throws missingProperty for it.
        return RemotePurchasedProductsCategory(
                categoryId = categoryId ?: throw Util.missingProperty("categoryId", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                productCount = productCount ?: throw Util.missingProperty("productCount", "productCount", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePurchasedProductsCategory?) {
        if (value_ == null) {
            // A null value cannot be written by this adapter itself; callers must use the nullSafe
            // wrapper to emit JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.categoryId)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("productCount")
        this.intAdapter.toJson(writer, value_.productCount)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(53).append("GeneratedJsonAdapter(").append("RemotePurchasedProductsCategory").append(')').toString()
    }
}

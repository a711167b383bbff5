/*
 * Reads and writes LastViewedProducts.Product JSON objects, with one string adapter shared by both
 * fields. Both keys are required and must not be null, and unknown keys are skipped, so extra
 * fields in the input don't stop parsing.
 */
package de.mineto.app.repository.shop.lastviewedproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LastViewedProducts_ProductJsonAdapter(moshi: Moshi) : JsonAdapter<LastViewedProducts.Product>() {
    /**
     * The index order here fixes the when branches below: 0 is productId and 1 is imageUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "imageUrl")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    override fun fromJson(reader: JsonReader): LastViewedProducts.Product {
        var productId: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, naming the field and the reader path,
                // rather than leaving the variable null.
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                        "productId", reader)
                1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl",
                        reader)
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, so construction throws
        // missingProperty; for example {"productId":"7"} fails on imageUrl.
        return LastViewedProducts.Product(
                productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LastViewedProducts.Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes both keys in a fixed order, productId first, matching what fromJson accepts.
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("LastViewedProducts.Product").append(')')
    }
}

/*
 * Converts between JSON objects and RemoteSubstituteProduct, whose three fields id, productName
 * and imageUrl are all optional strings. One nullable string adapter serves all three fields in
 * both directions. Unlike the detail adapter, nothing here is required: a missing key and an
 * explicit null both leave the field null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteSubstituteProductJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubstituteProduct>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "productName", "imageUrl")

    /**
     * Shared by all three fields even though it is looked up under the name "id".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "id"
    )

    /**
     * Even an empty object {} succeeds and yields a product with all three fields null. A repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): RemoteSubstituteProduct {
        var id: String? = null
        var productName: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> productName = nullableStringAdapter.fromJson(reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteSubstituteProduct(
                id = id,
                productName = productName,
                imageUrl = imageUrl
        )
    }

    /**
     * Keys are written in the fixed order id, productName, imageUrl. Whether null fields appear in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteSubstituteProduct?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable" +
                        " values."
            )
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 = 21 prefix characters + 23 for the type name + 1 closing parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("RemoteSubstituteProduct").append(')')
        }
    }
}

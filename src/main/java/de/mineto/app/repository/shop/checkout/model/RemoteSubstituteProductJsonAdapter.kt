/*
 * Converts RemoteSubstituteProduct to and from a JSON object whose four keys are all optional.
 * Reading accepts the keys in any order, leaves missing or null ones as null and skips unknown
 * ones. Writing emits all four keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteSubstituteProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteSubstituteProduct>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "productName",
        "imageUrl", "tags")

    /**
     * This one nullable String adapter is shared by id, productName and imageUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableRemoteTagsAdapter: JsonAdapter<RemoteTags?> =
            moshi.adapter(RemoteTags::class.java, emptySet(), "tags")

    override fun fromJson(reader: JsonReader): RemoteSubstituteProduct {
        var id: String? = null
        var productName: String? = null
        var imageUrl: String? = null
        var tags: RemoteTags? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check follows, so an explicit null and an absent key both end up as
                // null.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> productName = nullableStringAdapter.fromJson(reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                3 -> tags = nullableRemoteTagsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // There is no missingProperty check, so an empty JSON object yields a product with all
        // four fields null.
        return RemoteSubstituteProduct(
                id = id,
        productName = productName,
        imageUrl = imageUrl,
        tags = tags)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSubstituteProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        // A null field is passed straight through, and whether its name and null are emitted
        // follows the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("productName")
        nullableStringAdapter.toJson(writer, value_.productName)

        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)

        writer.name("tags")
        nullableRemoteTagsAdapter.toJson(writer, value_.tags)

        writer.endObject()
    }

    /**
     * The capacity 45 matches 21 prefix characters, 23 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RemoteSubstituteProduct").append(')') }
}

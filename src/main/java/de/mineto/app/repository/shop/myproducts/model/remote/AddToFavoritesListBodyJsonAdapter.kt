/*
 * Converts AddToFavoritesListBody to and from JSON using Moshi, under the keys listingId,
 * productId and quantity. fromJson collects each known key into a nullable local and skips unknown
 * keys. It then builds the body after endObject. toJson writes all three keys in that order.
 * listingId may be null or absent, but productId and quantity are required: an explicit JSON null
 * fails at once, and a missing key fails when the object is built.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddToFavoritesListBodyJsonAdapter(moshi: Moshi) : JsonAdapter<AddToFavoritesListBody>() {
    /**
     * selectName returns the index into this list, so 0, 1 and 2 must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("listingId", "productId", "quantity")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "listingId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * Int::class.java is the primitive int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

    /**
     * The capacity of 44 is the exact length: 21 characters of prefix, 22 of the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AddToFavoritesListBody").append(')')
    }

    override fun fromJson(reader: JsonReader): AddToFavoritesListBody {
        var listingId: String? = null
        var productId: String? = null
        // quantity is nullable here only to tell a key not yet seen from a real 0.
        var quantity: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> listingId = nullableStringAdapter.fromJson(reader)
                // unexpectedNull reports a required key that is present with JSON null, for
                // example {"productId": null}.
                1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                2 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty covers a required key that was never seen: {"productId":"p1"} without
        // quantity fails here, after the whole object has been read.
        return AddToFavoritesListBody(
            listingId = listingId,
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
        )
    }

    /**
     * Only the body itself must be non-null; a null listingId passes through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: AddToFavoritesListBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("listingId")
        nullableStringAdapter.toJson(writer, value_.listingId)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }
}

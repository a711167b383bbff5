/*
 * Converts AddToMyFavoritesListBody values to and from JSON with the keys listingId and productId.
 * fromJson accepts listingId as null or absent but requires productId, skipping any other key, and
 * builds the body after endObject. toJson writes both keys, listingId first.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddToMyFavoritesListBodyJsonAdapter(moshi: Moshi) : JsonAdapter<AddToMyFavoritesListBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("listingId", "productId")

    /**
     * Two String adapters are kept because listingId may be null while productId may not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "listingId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "productId")

    override fun fromJson(reader: JsonReader): AddToMyFavoritesListBody {
        var listingId: String? = null
        var productId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here: a JSON null or a missing key gives a null listingId.
                0 -> listingId = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for productId fails at once with unexpectedNull.
                1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                        "productId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only productId is checked for absence; listingId passes through as read.
        return AddToMyFavoritesListBody(
                listingId = listingId,
                productId = productId ?: throw Util.missingProperty("productId", "productId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddToMyFavoritesListBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listingId")
        // A null listingId is written as null or left out according to the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value.listingId)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.endObject()
    }

    /**
     * The capacity of 46 matches the built text: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AddToMyFavoritesListBody").append(')')
    }
}

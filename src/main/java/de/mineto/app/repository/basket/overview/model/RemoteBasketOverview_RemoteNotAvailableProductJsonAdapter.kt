/*
 * Converts between JSON objects and RemoteBasketOverview.RemoteNotAvailableProduct for Moshi. It
 * handles six properties: listingId, productId, name and imageUrl must be non-null strings, while
 * depositLabel and change may be null or absent. toJson writes them in a fixed order through two
 * String adapters taken from the Moshi instance. fromJson accepts keys in any order, skips unknown
 * ones, and builds the product only after the object is closed, throwing if a required string is
 * null or missing.
 */
package de.mineto.app.repository.basket.overview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteBasketOverview_RemoteNotAvailableProductJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteBasketOverview.RemoteNotAvailableProduct>() {
    /**
     * Positions 0 to 5 here are the numbers that the when branches in fromJson test, so the two
     * lists must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("listingId", "productId",
            "name", "imageUrl", "depositLabel", "change")

    /**
     * Shared by the four required string properties. The "listingId" argument only labels lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "listingId")

    /**
     * This is the same String lookup as stringAdapter, typed as nullable for depositLabel and
     * change.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "depositLabel")

    /**
     * A null value is refused with an exception. The nullSafe wrapper named in the message is what
     * turns a null into JSON null.
     */
    public override fun toJson(writer: JsonWriter,
            value_: RemoteBasketOverview.RemoteNotAvailableProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options list. depositLabel and change pass
        // through the nullable adapter even when they are null.
        writer.beginObject()
        writer.name("listingId")
        stringAdapter.toJson(writer, value_.listingId)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("depositLabel")
        nullableStringAdapter.toJson(writer, value_.depositLabel)
        writer.name("change")
        nullableStringAdapter.toJson(writer, value_.change)
        writer.endObject()
    }

    /**
     * Each local stays null until its key is read, and a repeated key overwrites the earlier
     * value.
     */
    public override fun fromJson(reader: JsonReader):
            RemoteBasketOverview.RemoteNotAvailableProduct {
        var listingId: String? = null
        var productId: String? = null
        var name: String? = null
        var imageUrl: String? = null
        var depositLabel: String? = null
        var change: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required string fails here with unexpectedNull, which
                // reports the reader's path.
                0 -> listingId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("listingId",
                        "listingId", reader)
                1 -> productId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productId",
                        "productId", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                        reader)
                3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl",
                        "imageUrl", reader)
                // An optional string stores a JSON null as it is, the same result as the key being
                // absent.
                4 -> depositLabel = nullableStringAdapter.fromJson(reader)
                5 -> change = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value, including any nested object or array, lets unknown
                    // server fields pass without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys fail here with missingProperty. For example, an object without
        // imageUrl is read fully and then throws at the imageUrl argument.
        return RemoteBasketOverview.RemoteNotAvailableProduct(
            listingId = listingId ?: throw missingProperty("listingId", "listingId", reader),
            productId = productId ?: throw missingProperty("productId", "productId", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            imageUrl = imageUrl ?: throw missingProperty("imageUrl", "imageUrl", reader),
            depositLabel = depositLabel,
            change = change
        )
    }

    /**
     * The capacity is 68: 21 characters for the prefix and its parenthesis, 46 for the type name,
     * and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("RemoteBasketOverview.RemoteNotAvailableProduct")
        append(')')
    }
}

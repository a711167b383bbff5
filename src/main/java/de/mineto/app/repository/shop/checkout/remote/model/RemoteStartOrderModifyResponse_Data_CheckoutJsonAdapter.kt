/*
 * Maps the checkout object, whose JSON key id becomes the Kotlin property checkoutId, to
 * RemoteStartOrderModifyResponse.Data.Checkout and back. The id must be present and non-null; any
 * other key is skipped, and toJson writes only id.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteStartOrderModifyResponse_Data_CheckoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteStartOrderModifyResponse.Data.Checkout>() {
    /**
     * This is a single-entry table: selectName returns 0 for id and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "checkoutId")

    override fun fromJson(reader: JsonReader): RemoteStartOrderModifyResponse.Data.Checkout {
        reader.beginObject()
            var checkoutId: String? = null
    
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error helpers receive the property name checkoutId and the JSON key id
                // separately.
                0 -> checkoutId =
                         stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("checkoutId", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteStartOrderModifyResponse.Data.Checkout(
                checkoutId = checkoutId ?: throw Util.missingProperty("checkoutId", "id",
                        reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: RemoteStartOrderModifyResponse.Data.Checkout?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Encoding uses the JSON key id, not the property name, so the output can be read back by
        // fromJson.
        writer.name("id")
        stringAdapter.toJson(writer, value.checkoutId)
        writer.endObject()
    }

    /**
     * Capacity 66 is 21 prefix characters, 44 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(")
        append("RemoteStartOrderModifyResponse.Data.Checkout")
        append(')')
    }
}

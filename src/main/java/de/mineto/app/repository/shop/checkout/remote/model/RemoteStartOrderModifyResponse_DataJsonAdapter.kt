/*
 * Decodes and encodes the data member of the start-order-modify response, whose only field is a
 * required checkout object handled by the Checkout adapter. Other keys are skipped, and a missing
 * or null checkout stops decoding with an exception that names the property.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteStartOrderModifyResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteStartOrderModifyResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checkout")

    private val checkoutAdapter: JsonAdapter<RemoteStartOrderModifyResponse.Data.Checkout> =
            moshi.adapter(RemoteStartOrderModifyResponse.Data.Checkout::class.java, emptySet(), "checkout")

    override fun fromJson(reader: JsonReader): RemoteStartOrderModifyResponse.Data {
        reader.beginObject()
            var checkout: RemoteStartOrderModifyResponse.Data.Checkout? = null
    
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once, while an absent key is detected only after
                // endObject below.
                0 -> checkout =
                         checkoutAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("checkout", "checkout", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty runs only after the whole object has been read, so any unknown keys
        // before or after checkout have already been skipped.
        return RemoteStartOrderModifyResponse.Data(
                checkout = checkout ?: throw Util.missingProperty("checkout", "checkout",
                        reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: RemoteStartOrderModifyResponse.Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkout")
        checkoutAdapter.toJson(writer, value.checkout)
        writer.endObject()
    }

    /**
     * Capacity 57 is 21 prefix characters, 35 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(")
        append("RemoteStartOrderModifyResponse.Data")
        append(')')
    }
}

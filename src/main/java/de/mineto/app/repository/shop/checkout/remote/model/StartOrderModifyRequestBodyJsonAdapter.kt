/*
 * Converts StartOrderModifyRequestBody, a JSON object with a single required orderId string, to
 * and from JSON through Moshi. Decoding skips unknown keys and throws if orderId is null or never
 * appears; encoding writes just the orderId member.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartOrderModifyRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartOrderModifyRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orderId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): StartOrderModifyRequestBody {
        reader.beginObject()
            var orderId: String? = null
    
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null orderId is reported here; an absent one is reported only after the
                // loop, when the object is built.
                0 -> orderId =
                         stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("orderId", "orderId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value also consumes nested arrays or objects, so an unexpected
                    // structured member does not derail the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartOrderModifyRequestBody(
                orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: StartOrderModifyRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }

    /**
     * Capacity 49 is 21 prefix characters, 27 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("StartOrderModifyRequestBody")
        append(')')
    }
}

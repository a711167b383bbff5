/*
 * Reads and writes the optional enabled and text members of a payment options header with Moshi,
 * delegating each value to an adapter fetched once at construction. Neither member is required, so
 * an empty object decodes to a header with both fields null, and toJson always writes both names
 * in the same order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePaymentOptionsResponse_PaymentOptionsHeaderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePaymentOptionsResponse.PaymentOptionsHeader>() {
    /**
     * selectName returns the position of a name in this list, so 0 means enabled and 1 means text
     * in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "text")

    /**
     * The boxed Boolean type is used so that a JSON null decodes to null rather than failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.PaymentOptionsHeader {
        reader.beginObject()
            var enabled: Boolean? = null
            var text: String? = null
    
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> enabled = nullableBooleanAdapter.fromJson(reader)
                1 -> text = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must come before
                    // skipValue; a repeated known name simply overwrites the variable, so the last
                    // occurrence wins.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePaymentOptionsResponse.PaymentOptionsHeader(
                enabled = enabled,
                text = text
            )
    }

    override fun toJson(writer: JsonWriter, value: RemotePaymentOptionsResponse.PaymentOptionsHeader?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value.enabled)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    /**
     * Capacity 71 is the exact length: 21 prefix characters, 49 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(71) {
        append("GeneratedJsonAdapter(")
        append("RemotePaymentOptionsResponse.PaymentOptionsHeader")
        append(')')
    }
}

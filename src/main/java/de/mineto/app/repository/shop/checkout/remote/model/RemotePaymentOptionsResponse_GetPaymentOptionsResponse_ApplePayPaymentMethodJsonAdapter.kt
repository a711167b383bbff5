/*
 * Maps one Apple Pay payment method entry. Its required key is a string, and its optional variants
 * are a list of strings. fromJson collects both while scanning, skips unknown keys and then checks
 * that key was present. toJson writes key and then variants.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_ApplePayPaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.ApplePayPaymentMethod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "variants")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    /**
     * The List<String> adapter comes from a parameterized type, and a null or absent variants
     * stays null rather than becoming an empty list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "variants")

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.ApplePayPaymentMethod {
        var key: String? = null
        var variants: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null key throws at once, so only a real string passes.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> variants = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"key":"k"} gives key "k" with null variants, while {"variants":[]} throws
        // missingProperty for key.
        return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.ApplePayPaymentMethod(
                key ?: throw Util.missingProperty("key", "key", reader),
                variants
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.ApplePayPaymentMethod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("variants")
        nullableListOfStringAdapter.toJson(writer, value_.variants)
        writer.endObject()
    }
    /**
     * 98 is 21 for the prefix, 76 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(98) {
        append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.GetPaymentOptionsResponse.ApplePayPaymentMethod").append(')')
    }
}

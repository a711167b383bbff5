/*
 * Converts the JSON object for GooglePayPaymentMethod, which holds a required key string and an
 * optional list of variant strings. fromJson matches keys against the options table, skips unknown
 * ones and fails on a null or missing key; toJson writes both keys in order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_GooglePayPaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.GooglePayPaymentMethod>() {

    /**
     * selectName returns 0 for key and 1 for variants, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "variants")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * The parameterized List<String> type lets Moshi decode each element as a String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "variants")

    override fun toString(): String {
        return StringBuilder(99).append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.GetPaymentOptionsResponse.GooglePayPaymentMethod").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.GooglePayPaymentMethod {
        var key: String? = null
        var variants: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for key fails here with the reader's path.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }
                1 -> {
                    variants = nullableListOfStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"key":"g"} yields variants as null, while {"variants":[]} fails with missingProperty
        // for key.
        return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.GooglePayPaymentMethod(key = key
                ?: throw Util.missingProperty("key", "key", reader), variants = variants)
    }

    override fun toJson(writer: JsonWriter, value: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.GooglePayPaymentMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes key then variants; a null variants list is handed to the writer as null.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("variants")
        nullableListOfStringAdapter.toJson(writer, value.variants)
        writer.endObject()
    }
}

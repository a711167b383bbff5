/*
 * Converts a direct-debit payment method's JSON object to and from DirectDebitPaymentMethod.
 * fromJson reads a required string key, an optional list of variant strings and an optional nested
 * savedPaymentData object. It hands that nested object to whatever adapter Moshi supplies for
 * SavedDirectDebitData. toJson writes the same three keys back in that order, while unknown keys
 * are skipped on reading and a repeated key keeps its last value.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_DirectDebitPaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod>() {

    /**
     * Indices 0, 1 and 2 from selectName follow this order and pick the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "variants", "savedPaymentData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Types.newParameterizedType builds List<String> as a runtime type so that Moshi can pick an
     * adapter for the String elements, which a bare List class would not carry.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "variants")

    /**
     * Resolved from the Moshi instance, so nested reading and writing go through whatever adapter
     * is registered there for SavedDirectDebitData.
     */
    private val nullableSavedDirectDebitDataAdapter: JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod.SavedDirectDebitData?> = moshi.adapter(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod.SavedDirectDebitData::class.java, emptySet(), "savedPaymentData")

    override fun toString(): String {
        return StringBuilder(101).append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod {
        var key: String? = null
        var variants: List<String>? = null
        var savedPaymentData: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod.SavedDirectDebitData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for key fails here; leaving key out fails only after the loop.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }
                1 -> {
                    variants = nullableListOfStringAdapter.fromJson(reader)
                }
                2 -> {
                    // The nested adapter consumes the whole inner object, leaving the reader at
                    // this object's next key.
                    savedPaymentData = nullableSavedDirectDebitDataAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only key is required; for example {"key":"x"} yields variants and savedPaymentData as
        // null.
        return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod(key = key
                ?: throw Util.missingProperty("key", "key", reader), variants = variants, savedPaymentData = savedPaymentData)
    }

    override fun toJson(writer: JsonWriter, value: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys come out in this fixed order whatever their input order was, and unknown input keys
        // are not written back.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("variants")
        nullableListOfStringAdapter.toJson(writer, value.variants)
        writer.name("savedPaymentData")
        nullableSavedDirectDebitDataAdapter.toJson(writer, value.savedPaymentData)
        writer.endObject()
    }
}

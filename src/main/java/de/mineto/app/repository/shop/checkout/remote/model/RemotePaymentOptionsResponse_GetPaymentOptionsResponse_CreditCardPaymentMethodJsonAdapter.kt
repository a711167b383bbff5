/*
 * Maps a credit card payment method entry, which has a required string key, optional string
 * variants and an optional nested savedPaymentData object. The nested object goes to its own
 * adapter from Moshi, and the strings and list use shared adapters. fromJson stores fields in
 * nullable locals, skips unknown keys and checks key only after the object ends. toJson writes the
 * three keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_CreditCardPaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod>() {
    /**
     * The when branches use these indices: key is 0, variants is 1 and savedPaymentData is 2.
     * Reordering the names would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "variants", "savedPaymentData")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "variants")
    /**
     * Because this adapter is nullable, "savedPaymentData": null or an absent key simply leaves
     * the field null.
     */
    private val nullableSavedCreditCardDataAdapter: JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod.SavedCreditCardData?> = moshi.adapter(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod.SavedCreditCardData::class.java, emptySet(), "savedPaymentData")

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod {
        var key: String? = null
        var variants: List<String>? = null
        var savedPaymentData: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod.SavedCreditCardData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null key fails here with the reader path in the exception, before the rest of
                // the object is read.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> variants = nullableListOfStringAdapter.fromJson(reader)
                2 -> savedPaymentData = nullableSavedCreditCardDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing key is reported only after endObject. For example, {"variants":["a"]} is read
        // completely and then rejected.
        return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod(
                key ?: throw Util.missingProperty("key", "key", reader),
                variants,
                savedPaymentData
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("variants")
        nullableListOfStringAdapter.toJson(writer, value_.variants)
        writer.name("savedPaymentData")
        // A null savedPaymentData is passed through to the writer as a JSON null.
        nullableSavedCreditCardDataAdapter.toJson(writer, value_.savedPaymentData)
        writer.endObject()
    }
    /**
     * 100 is 21 for the prefix, 78 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(100) {
        append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod").append(')')
    }
}

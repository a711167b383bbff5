/*
 * Converts a direct debit payment method between a JSON object and
 * RemoteDirectDebitPaymentMethodDetails, where key is required and variants and savedPaymentData
 * are optional. The three property adapters are fetched from Moshi once, at construction, and
 * reused on every call. fromJson matches each name against the options table, keeps the last value
 * seen per name, and builds the result only after endObject. toJson writes the same three names in
 * a fixed order. The nested saved data goes through whatever adapter Moshi supplies for
 * RemoteDirectDebitSavedPaymentData.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteDirectDebitPaymentMethodDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteDirectDebitPaymentMethodDetails>() {
    /**
     * The positions in this table are the numbers that fromJson's when branches match on, so
     * reordering the names would route values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "variants",
            "savedPaymentData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "variants")

    private val nullableRemoteDirectDebitSavedPaymentDataAdapter:
            JsonAdapter<RemoteDirectDebitSavedPaymentData?> =
            moshi.adapter(RemoteDirectDebitSavedPaymentData::class.java, emptySet(),
            "savedPaymentData")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteDirectDebitPaymentMethodDetails)"

    /**
     * A missing key and an explicit null key both throw, but with different errors. For example,
     * {"key":"a","other":1} yields key a with null variants and null savedPaymentData, and the
     * unknown name is skipped.
     */
    override fun fromJson(reader: JsonReader): RemoteDirectDebitPaymentMethodDetails {
        var key: String? = null
        var variants: List<String>? = null
        var savedPaymentData: RemoteDirectDebitSavedPaymentData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("key", "key", reader)
                1 -> variants = nullableListOfStringAdapter.fromJson(reader)
                2 -> savedPaymentData =
                    nullableRemoteDirectDebitSavedPaymentDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteDirectDebitPaymentMethodDetails(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                variants = variants,
                savedPaymentData = savedPaymentData)
    }

    override fun toJson(writer: JsonWriter, value: RemoteDirectDebitPaymentMethodDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("variants")
        nullableListOfStringAdapter.toJson(writer, value.variants)
        writer.name("savedPaymentData")
        nullableRemoteDirectDebitSavedPaymentDataAdapter.toJson(writer, value.savedPaymentData)
        writer.endObject()
    }
}

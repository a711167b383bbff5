/*
 * Converts RemoteCreditCardPaymentMethodDetails to and from JSON with three fields: a required
 * string key, an optional string list variants and an optional nested savedPaymentData object.
 * Each field has its own Moshi adapter, built once in the constructor. fromJson collects the
 * values into locals and builds the object after the closing brace. toJson writes the three fields
 * in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class RemoteCreditCardPaymentMethodDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteCreditCardPaymentMethodDetails>() {
    /**
     * selectName returns index 0, 1 or 2 for key, variants or savedPaymentData, in that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "variants", "savedPaymentData")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    /**
     * Types.newParameterizedType describes List<String>, so Moshi can choose a collection adapter
     * for the String elements.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "variants")
    private val nullableRemoteCreditCardSavedPaymentDataAdapter:
        JsonAdapter<RemoteCreditCardSavedPaymentData?> =
            moshi.adapter(
                RemoteCreditCardSavedPaymentData::class.java,
                emptySet(),
                "savedPaymentData"
            )

    override fun fromJson(reader: JsonReader): RemoteCreditCardPaymentMethodDetails {
        var key: String? = null
        var variants: List<String>? = null
        var savedPaymentData: RemoteCreditCardSavedPaymentData? = null
        reader.beginObject()
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> key = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                    "key",
                    "key",
                    reader
                )
            // Unlike key, variants and savedPaymentData have no check, so an explicit null or an
            // absent field leaves the local null.
            1 -> variants = nullableListOfStringAdapter.fromJson(reader)
            2 -> savedPaymentData = nullableRemoteCreditCardSavedPaymentDataAdapter.fromJson(reader)
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // Only key is required. For {"key":"k"}, the result has null variants and null
        // savedPaymentData.
        return RemoteCreditCardPaymentMethodDetails(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            variants = variants,
            savedPaymentData = savedPaymentData
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteCreditCardPaymentMethodDetails?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("variants")
        // Null variants or saved data are still passed to the nullable adapters, not skipped, so
        // the writer's null setting decides whether they are emitted.
        nullableListOfStringAdapter.toJson(writer, value.variants)
        writer.name("savedPaymentData")
        nullableRemoteCreditCardSavedPaymentDataAdapter.toJson(writer, value.savedPaymentData)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteCreditCardPaymentMethodDetails)"
}

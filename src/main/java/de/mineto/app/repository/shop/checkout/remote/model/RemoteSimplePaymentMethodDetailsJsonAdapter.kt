/*
 * Converts RemoteSimplePaymentMethodDetails to and from JSON with a required string key and an
 * optional string list, variants. Unlike key, variants may be absent or null: its local simply
 * stays null and is passed on unchanged. A missing or null key makes reading fail. Writing always
 * emits both names, so a null list is handed to the list adapter as null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteSimplePaymentMethodDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSimplePaymentMethodDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "variants")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Types.newParameterizedType builds the List<String> type at runtime because a Kotlin class
     * literal cannot carry the element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "variants")

    @Suppress("CheckResult")
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemoteSimplePaymentMethodDetails").append(')')
    }

    override fun toJson(writer: JsonWriter, value: RemoteSimplePaymentMethodDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("variants")
        nullableListOfStringAdapter.toJson(writer, value.variants)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteSimplePaymentMethodDetails {
        var state_key: String? = null
        var state_variants: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> state_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                // No null check here: an explicit JSON null and an absent key both leave variants
                // null.
                1 -> state_variants = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"key": "card"} yields key "card" with variants null.
        return RemoteSimplePaymentMethodDetails(state_key ?: throw Util.missingProperty("key", "key", reader), state_variants)
    }
}

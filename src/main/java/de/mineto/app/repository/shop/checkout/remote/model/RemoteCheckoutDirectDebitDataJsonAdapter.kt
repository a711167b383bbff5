/*
 * Converts RemoteCheckoutDirectDebitData to and from a JSON object through Moshi. The object has
 * one optional key, bankName, and two required keys, accountOwner and iban. fromJson collects the
 * values into nullable locals, skips unknown keys, and checks the required ones only after the
 * object closes. toJson writes the three keys back in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [RemoteCheckoutDirectDebitData].
 */
internal class RemoteCheckoutDirectDebitDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutDirectDebitData>(
    ) {

    private val options = JsonReader.Options.of("bankName", "accountOwner", "iban")

    /**
     * Both adapters handle String. They differ in the declared nullability, and the code that
     * calls them decides whether a null is accepted: bankName may be null, while accountOwner and
     * iban throw.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "bankName")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "accountOwner")

    override fun fromJson(reader: JsonReader): RemoteCheckoutDirectDebitData {
        var bankName: String? = null
        var accountOwner: String? = null
        var iban: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key or an explicit null both leave bankName null, and neither is an
                // error.
                0 -> bankName = nullableStringAdapter.fromJson(reader)
                // A JSON null for accountOwner fails here immediately; a missing accountOwner key
                // is caught later, when the object is built.
                1 -> accountOwner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accountOwner",
                    "accountOwner",
                    reader
                )
                2 -> iban = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iban", "iban", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the required keys are checked for absence. For example, {"accountOwner":"A"} fails
        // because iban is missing, while leaving out bankName is allowed.
        return RemoteCheckoutDirectDebitData(
            bankName = bankName,
            accountOwner = accountOwner ?: throw Util.missingProperty(
                "accountOwner",
                "accountOwner",
                reader
            ),
            iban = iban ?: throw Util.missingProperty("iban", "iban", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutDirectDebitData?) {
        // Null input throws; callers must wrap this adapter with nullSafe() to write a null value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bankName")
        nullableStringAdapter.toJson(writer, value_.bankName)
        writer.name("accountOwner")
        stringAdapter.toJson(writer, value_.accountOwner)
        writer.name("iban")
        stringAdapter.toJson(writer, value_.iban)
        writer.endObject()
    }

    override fun toString(): String {
        // 51 is the exact length: 21 characters for "GeneratedJsonAdapter(", 29 for the type name
        // and 1 for ")".
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("RemoteCheckoutDirectDebitData").append(')')
        }
    }
}

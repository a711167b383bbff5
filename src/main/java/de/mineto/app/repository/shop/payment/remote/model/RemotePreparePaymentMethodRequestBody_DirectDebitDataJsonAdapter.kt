/*
 * Converts JSON to DirectDebitData and back, treating ownerName and iban as required strings and
 * bic as an optional string. fromJson rejects a JSON null for either required key as soon as it is
 * read, and a missing required key once the object ends. A missing or null bic becomes null, and
 * unknown keys are skipped. toJson always writes all three keys, in the order ownerName, iban,
 * bic.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.payment.remote.model.RemotePreparePaymentMethodRequestBody.DirectDebitData

/**
 * A `JsonAdapter` for [RemotePreparePaymentMethodRequestBody.DirectDebitData] with
 * Moshi.
 */
public class RemotePreparePaymentMethodRequestBody_DirectDebitDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<DirectDebitData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ownerName", "iban", "bic")

    /**
     * This single non-null String adapter is used for iban as well as ownerName.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "ownerName")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "bic")

    public override fun toString(): String =
            "GeneratedJsonAdapter(" + "RemotePreparePaymentMethodRequestBody.DirectDebitData)"

    public override fun fromJson(reader: JsonReader): DirectDebitData {
        reader.beginObject()
        var ownerName: String? = null
        var iban: String? = null
        var bic: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once through Util.unexpectedNull, which is
                    // distinct from the missingProperty error raised later when the key never
                    // appears.
                    ownerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ownerName", "ownerName", reader)
                }
                // The same null check applies to iban, so a present key can never leave a required
                // local as null.
                1 -> {
                    iban = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iban",
                            "iban", reader)
                }
                2 -> {
                    bic = nullableStringAdapter.fromJson(reader)
                }
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local can only be null here if its key was absent, so for example
        // {"iban":"x"} fails with missingProperty for ownerName before iban is checked.
        return DirectDebitData(
                ownerName = ownerName ?: throw Util.missingProperty("ownerName", "ownerName",
                        reader),
                iban = iban ?: throw Util.missingProperty("iban", "iban", reader),
                bic = bic
        )
    }

    public override fun toJson(writer: JsonWriter, value_: DirectDebitData?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ownerName")
        stringAdapter.toJson(writer, value_.ownerName)
        writer.name("iban")
        stringAdapter.toJson(writer, value_.iban)
        writer.name("bic")
        nullableStringAdapter.toJson(writer, value_.bic)
        writer.endObject()
    }
}

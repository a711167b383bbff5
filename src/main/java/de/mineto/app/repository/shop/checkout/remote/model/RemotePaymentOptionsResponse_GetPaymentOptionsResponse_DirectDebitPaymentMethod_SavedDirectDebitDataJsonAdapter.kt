/*
 * Converts saved direct-debit account data to and from SavedDirectDebitData. fromJson reads id and
 * iban as required values and accountOwner and bankName as optional strings, skipping unknown
 * keys, then builds the object. toJson writes all four keys back in the same order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_DirectDebitPaymentMethod_SavedDirectDebitDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod.SavedDirectDebitData>() {

    /**
     * selectName returns indices 0 to 3 in this order, and the branches in fromJson rely on that
     * numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "iban", "accountOwner", "bankName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Used only for iban; because its type is non-null, fromJson turns a null result into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "iban")

    /**
     * Serves both accountOwner and bankName, and a JSON null leaves either one null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accountOwner")
    override fun toString(): String {
        return StringBuilder(122).append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod.SavedDirectDebitData").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod.SavedDirectDebitData {
        // Locals start as null, so a null required value after the loop means its key was absent.
        var id: Int? = null
        var iban: String? = null
        var accountOwner: String? = null
        var bankName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for id or iban fails at once, while a missing one fails
                    // only after the whole object has been read.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    iban = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iban", "iban", reader)
                }
                2 -> {
                    accountOwner = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    bankName = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"id":7,"iban":"x"} builds an object with accountOwner and bankName null;
        // dropping iban raises missingProperty for iban instead.
        return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod.SavedDirectDebitData(id = id
                ?: throw Util.missingProperty("id", "id", reader), iban = iban
                ?: throw Util.missingProperty("iban", "iban", reader), accountOwner = accountOwner, bankName = bankName)
    }

    override fun toJson(writer: JsonWriter, value: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod.SavedDirectDebitData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order rather than input order, so a round trip may
        // reorder keys and drops any unknown ones.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("iban")
        stringAdapter.toJson(writer, value.iban)
        writer.name("accountOwner")
        nullableStringAdapter.toJson(writer, value.accountOwner)
        writer.name("bankName")
        nullableStringAdapter.toJson(writer, value.bankName)
        writer.endObject()
    }
}

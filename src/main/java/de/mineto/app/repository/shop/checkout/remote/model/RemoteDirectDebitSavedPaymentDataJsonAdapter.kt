/*
 * Reads and writes saved direct debit bank data as a JSON object. Its id, iban and accountOwner
 * must be present and non-null, while bankName may be absent or null. Each read loops over the
 * object's names and matches them against the options table. It stores each recognised value in a
 * local and skips the rest, then checks the required locals before building
 * RemoteDirectDebitSavedPaymentData. Writing emits the four names in the order of the options
 * table.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteDirectDebitSavedPaymentDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteDirectDebitSavedPaymentData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "iban", "accountOwner",
            "bankName")

    /**
     * Built for the primitive int type. If it yields null, fromJson still rejects the value
     * through unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    /**
     * Shared by iban and accountOwner, because both are non-null strings with no qualifier
     * annotations, so one adapter serves them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "iban")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "bankName")

    override fun toString(): String =
            "GeneratedJsonAdapter(RemoteDirectDebitSavedPaymentData)"

    /**
     * If a name repeats, the later value replaces the earlier one. An object lacking, say,
     * accountOwner gets through the loop and fails only at construction, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): RemoteDirectDebitSavedPaymentData {
        var id: Int? = null
        var iban: String? = null
        var accountOwner: String? = null
        var bankName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> iban = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iban",
                        "iban", reader)
                2 -> accountOwner = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accountOwner", "accountOwner", reader)
                3 -> bankName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteDirectDebitSavedPaymentData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                iban = iban ?: throw Util.missingProperty("iban", "iban", reader),
                accountOwner = accountOwner ?: throw Util.missingProperty("accountOwner",
                "accountOwner", reader),
                bankName = bankName)
    }

    override fun toJson(writer: JsonWriter, value: RemoteDirectDebitSavedPaymentData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("iban")
        stringAdapter.toJson(writer, value.iban)
        writer.name("accountOwner")
        stringAdapter.toJson(writer, value.accountOwner)
        writer.name("bankName")
        nullableStringAdapter.toJson(writer, value.bankName)
        writer.endObject()
    }
}

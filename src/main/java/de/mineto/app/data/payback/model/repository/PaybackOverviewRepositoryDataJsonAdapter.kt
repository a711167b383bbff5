/*
 * Converts between JSON objects and PaybackOverviewRepositoryData, passing each property to an
 * adapter fetched once from Moshi at construction. Reading collects values into nullable locals in
 * whatever key order the input uses, then builds the data class, throwing if a required property
 * is null or absent. Writing emits the four keys in a fixed order.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaybackOverviewRepositoryDataJsonAdapter(moshi: Moshi) : JsonAdapter<PaybackOverviewRepositoryData>() {
    /**
     * The position of each key here is the index that selectName returns and that the when
     * branches in fromJson match, from 0 for accountStatus to 3 for accountData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountStatus", "urls",
        "maskedPaybackNumber", "accountData")

    private val paybackAccountStatusAdapter: JsonAdapter<PaybackAccountStatus> =
        moshi.adapter<PaybackAccountStatus>(PaybackAccountStatus::class.java, emptySet(),
        "accountStatus")

    private val paybackURLsAdapter: JsonAdapter<PaybackURLs> = moshi.adapter<PaybackURLs>(PaybackURLs::class.java,
        emptySet(), "urls")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "maskedPaybackNumber")

    private val nullablePaybackAccountDataAdapter: JsonAdapter<PaybackAccountData?> =
        moshi.adapter<PaybackAccountData?>(PaybackAccountData::class.java, emptySet(), "accountData")

    override fun fromJson(reader: JsonReader): PaybackOverviewRepositoryData {
        var accountStatus: PaybackAccountStatus? = null
        var urls: PaybackURLs? = null
        var maskedPaybackNumber: String? = null
        var accountData: PaybackAccountData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the key's index in options, or -1 for an unknown key; a repeated
            // key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(this.options)) {
                0 -> accountStatus = paybackAccountStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accountStatus", "accountStatus", reader)
                1 -> urls = paybackURLsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urls", "urls", reader)
                2 -> maskedPaybackNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "maskedPaybackNumber", "maskedPaybackNumber", reader)
                // No null check here: an absent key and an explicit null both leave accountData
                // null.
                3 -> accountData = nullablePaybackAccountDataAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key needs both its name and its value consumed, e.g. "extra":
                    // {"a": 1} is skipped whole, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run only after the whole object is read, so an object with urls and
        // maskedPaybackNumber but no accountStatus fails here with missingProperty.
        return PaybackOverviewRepositoryData(
            accountStatus = accountStatus ?: throw Util.missingProperty("accountStatus", "accountStatus", reader),
            urls = urls ?: throw Util.missingProperty("urls", "urls", reader),
            maskedPaybackNumber = maskedPaybackNumber ?: throw Util.missingProperty("maskedPaybackNumber",
                "maskedPaybackNumber", reader),
            accountData = accountData
        )
    }

    override fun toJson(writer: JsonWriter, value: PaybackOverviewRepositoryData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountStatus")
        paybackAccountStatusAdapter.toJson(writer, value.accountStatus)
        writer.name("urls")
        paybackURLsAdapter.toJson(writer, value.urls)
        writer.name("maskedPaybackNumber")
        stringAdapter.toJson(writer, value.maskedPaybackNumber)
        writer.name("accountData")
        // The key is written even when accountData is null; whether "accountData": null appears in
        // the output depends on the writer's serializeNulls setting.
        nullablePaybackAccountDataAdapter.toJson(writer, value.accountData)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "PaybackOverviewRepositoryData" + ")")
    }
}

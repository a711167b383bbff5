/*
 * Reads and writes the Data payload, mapping the JSON keys loyaltyTransactions and
 * loyaltyHouseholdHistory onto the bonusTransactions and householdHistory properties through
 * nested adapters from Moshi. Unlike the outer response, both sections are required. fromJson
 * collects them into nullable locals while it scans, then builds Data only after the object is
 * closed, and it throws if either section was null or never seen. writeData always writes both
 * keys in the same fixed order.
 */
package de.mineto.app.repository.bonus.balance.remote.model.transactions

import de.mineto.app.repository.bonus.balance.remote.model.transactions.BonusTransactionsResponse.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BonusTransactionsResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {

    private val options = JsonReader.Options.of(
        "loyaltyTransactions",
        "loyaltyHouseholdHistory"
    )

    private val bonusTransactionsAdapter = moshi.adapter<Data.BonusTransactions>(
        Data.BonusTransactions::class.java,
        emptySet(),
        "bonusTransactions"
    )

    private val veldeDexEventsAdapter = moshi.adapter<Data.VeldeDexEvents>(
        Data.VeldeDexEvents::class.java,
        emptySet(),
        "householdHistory"
    )

    override fun fromJson(reader: JsonReader): Data {
        var bonusTransactions: Data.BonusTransactions? = null
        var householdHistory: Data.VeldeDexEvents? = null

        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, and the error names both the property and
                // its JSON key. If the key repeats, the later section replaces the earlier one.
                0 -> bonusTransactions = bonusTransactionsAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "bonusTransactions",
                    "loyaltyTransactions",
                    reader
                )
                1 -> householdHistory = veldeDexEventsAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "householdHistory",
                    "loyaltyHouseholdHistory",
                    reader
                )
                -1 -> {
                    // Skipping both the name and the value of an unknown key lets extra fields in
                    // the payload pass without breaking the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run only after endObject. A payload without loyaltyHouseholdHistory, for
        // example, is read to its end and then fails with a missing-property error for
        // householdHistory.
        return Data(
            bonusTransactions = bonusTransactions ?: throw missingProperty(
                "bonusTransactions",
                "loyaltyTransactions",
                reader
            ),
            householdHistory = householdHistory ?: throw missingProperty(
                "householdHistory",
                "loyaltyHouseholdHistory",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        writeData(writer, value_)
    }

    fun writeData(writer: JsonWriter, value_: Data?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()

        name("loyaltyTransactions")
        bonusTransactionsAdapter.toJson(writer, value_.bonusTransactions)

        name("loyaltyHouseholdHistory")
        veldeDexEventsAdapter.toJson(writer, value_.householdHistory)

        endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BonusTransactionsResponse.Data"})"
}

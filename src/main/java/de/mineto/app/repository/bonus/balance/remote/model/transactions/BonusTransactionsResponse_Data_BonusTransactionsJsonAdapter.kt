/*
 * Converts a BonusTransactions object to and from a JSON object whose only recognized key is
 * "transactions". The list is read and written by a single list adapter requested from Moshi at
 * construction, and that adapter handles each BonusTransaction element. On reading, unknown keys
 * are skipped, and the object is built only once the whole JSON object has been consumed. Reading
 * fails if "transactions" is absent or null. Writing always emits that one key.
 */
package de.mineto.app.repository.bonus.balance.remote.model.transactions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BonusTransactionsResponse_Data_BonusTransactionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BonusTransactionsResponse.Data.BonusTransactions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transactions")

  private val listOfBonusTransactionAdapter:
      JsonAdapter<List<BonusTransactionsResponse.Data.BonusTransactions.BonusTransaction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BonusTransactionsResponse.Data.BonusTransactions.BonusTransaction::class.java), emptySet(),
      "transactions")

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("BonusTransactionsResponse.Data.BonusTransactions").
      append(')') }

  override fun fromJson(reader: JsonReader): BonusTransactionsResponse.Data.BonusTransactions? {
    var transactions: List<BonusTransactionsResponse.Data.BonusTransactions.BonusTransaction>? =
        null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "transactions" fails here at once rather than being treated as
        // a missing key; if the key repeats, the last value wins.
        0 -> transactions = listOfBonusTransactionAdapter.fromJson(reader) ?: throw
            unexpectedNull("transactions", "transactions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, transactions is still null at this point, so missingProperty is
    // thrown instead of building an object with no list.
    return BonusTransactionsResponse.Data.BonusTransactions(
        transactions = transactions ?: throw missingProperty("transactions", "transactions",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      bonusTransactions: BonusTransactionsResponse.Data.BonusTransactions?): Unit {
    // A null value is rejected rather than written as JSON null; callers that need null output
    // must use nullSafe() on this adapter.
    if (bonusTransactions == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactions")
    listOfBonusTransactionAdapter.toJson(writer, bonusTransactions.transactions)
    writer.endObject()
  }
}

/*
 * Maps one BonusTransaction to and from a JSON object with the keys id, amount, date, source and
 * type. The four text fields share one String adapter, and amount uses an Int adapter; both come
 * from Moshi at construction. Reading fills a nullable local for each field while skipping unknown
 * keys. It then builds the object only if all five were supplied, because every field is required
 * and non-null. Writing emits all five keys in a fixed order.
 */
package de.mineto.app.repository.bonus.balance.remote.model.transactions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BonusTransactionsResponse_Data_BonusTransactions_BonusTransactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BonusTransactionsResponse.Data.BonusTransactions.BonusTransaction>() {
  /**
   * The position of each name here is the index selectName returns, so 0 to 4 must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "date", "source",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "amount")

  override fun toString(): String = buildString(87) {
      append("GeneratedJsonAdapter(").
      append("BonusTransactionsResponse.Data.BonusTransactions.BonusTransaction").append(')') }

  override fun fromJson(reader: JsonReader):
      BonusTransactionsResponse.Data.BonusTransactions.BonusTransaction? {
    var id: String? = null
    var amount: Int? = null
    var date: String? = null
    var source: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matching index from options, or -1 for a name that is not listed.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
            reader)
        // amount goes through the Int adapter, so it must be a JSON number that fits an Int; a
        // JSON null fails here like the text fields do.
        1 -> amount = intAdapter.fromJson(reader) ?: throw unexpectedNull("amount",
            "amount", reader)
        2 -> date = stringAdapter.fromJson(reader) ?: throw unexpectedNull("date", "date", reader)
        3 -> source = stringAdapter.fromJson(reader) ?: throw unexpectedNull("source",
            "source", reader)
        4 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-field checks run in argument order, so an object lacking both id and amount
    // reports id.
    return BonusTransactionsResponse.Data.BonusTransactions.BonusTransaction(
        id = id ?: throw missingProperty("id", "id", reader),
        amount = amount ?: throw missingProperty("amount", "amount", reader),
        date = date ?: throw missingProperty("date", "date", reader),
        source = source ?: throw missingProperty("source", "source", reader),
        type = type ?: throw missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      bonusTransaction: BonusTransactionsResponse.Data.BonusTransactions.BonusTransaction?):
      Unit {
    // Null is refused instead of written as JSON null; wrap the adapter with nullSafe() for
    // nullable output.
    if (bonusTransaction == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, bonusTransaction.id)
    writer.name("amount")
    intAdapter.toJson(writer, bonusTransaction.amount)
    writer.name("date")
    stringAdapter.toJson(writer, bonusTransaction.date)
    writer.name("source")
    stringAdapter.toJson(writer, bonusTransaction.source)
    writer.name("type")
    stringAdapter.toJson(writer, bonusTransaction.type)
    writer.endObject()
  }
}

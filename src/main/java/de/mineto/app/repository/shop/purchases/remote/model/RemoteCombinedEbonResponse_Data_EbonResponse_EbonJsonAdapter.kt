/*
 * Reads and writes a single receipt, mapping five JSON keys to id, timestamp, totalPrice, market
 * and cancelled. fromJson stores each value in a nullable local as its key appears, in any order,
 * then builds the receipt after the object closes. Four of the values must be present and
 * non-null, while market may be absent or null. The string adapter is shared by id and timestamp.
 * toJson writes the keys in the same order as the options list.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteCombinedEbonResponse_Data_EbonResponse_EbonJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCombinedEbonResponse.Data.EbonResponse.Ebon>() {
  /**
   * Each key's position in this list is its branch number in fromJson; for example, "market" is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("receiptId", "receiptTimestamp",
      "receiptTotalPrice", "market", "cancelled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalPrice")

  /**
   * Market is nullable in the model, so its read is not followed by a null check.
   */
  private val nullableMarketAdapter:
      JsonAdapter<RemoteCombinedEbonResponse.Data.EbonResponse.Ebon.Market?> =
      moshi.adapter(RemoteCombinedEbonResponse.Data.EbonResponse.Ebon.Market::class.java, emptySet(),
      "market")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "cancelled")

  /**
   * Capacity 71 is 21 for the prefix, 49 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("RemoteCombinedEbonResponse.Data.EbonResponse.Ebon")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): RemoteCombinedEbonResponse.Data.EbonResponse.Ebon {
    var id: String? = null
    var timestamp: String? = null
    var totalPrice: Int? = null
    var market: RemoteCombinedEbonResponse.Data.EbonResponse.Ebon.Market? = null
    var cancelled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Both id and timestamp are kept as plain strings; the timestamp is not parsed into a
          // date here.
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "receiptId", reader)
        }
        1 -> {
          timestamp = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
              "receiptTimestamp", reader)
        }
        2 -> {
          // The value must be a JSON number that can be read as an Int. For example, 1299 is
          // accepted, but 12.99 is rejected because nextInt does not accept fractions. A null
          // throws unexpectedNull, naming both totalPrice and receiptTotalPrice.
          totalPrice = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalPrice",
              "receiptTotalPrice", reader)
        }
        3 -> {
          // A JSON null and a missing key both leave market as null, without an error.
          market = nullableMarketAdapter.fromJson(reader)
        }
        4 -> {
          cancelled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("cancelled",
              "cancelled", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are reported only after the whole object has been read. An object
    // without "cancelled" fails here even if every other key is valid.
    return RemoteCombinedEbonResponse.Data.EbonResponse.Ebon(
        id = id ?: throw missingProperty("id", "receiptId", reader),
        timestamp = timestamp ?: throw missingProperty("timestamp", "receiptTimestamp", reader),
        totalPrice = totalPrice ?: throw missingProperty("totalPrice", "receiptTotalPrice", reader),
        market = market,
        cancelled = cancelled ?: throw missingProperty("cancelled", "cancelled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteCombinedEbonResponse.Data.EbonResponse.Ebon?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("receiptId")
    stringAdapter.toJson(writer, value.id)
    writer.name("receiptTimestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.name("receiptTotalPrice")
    intAdapter.toJson(writer, value.totalPrice)
    writer.name("market")
    // A null market is passed to the nullable adapter instead of being skipped, so the key is
    // always written before its value.
    nullableMarketAdapter.toJson(writer, value.market)
    writer.name("cancelled")
    booleanAdapter.toJson(writer, value.cancelled)
    writer.endObject()
  }
}

/*
 * Reads and writes one VeldeDexEvent as a JSON object. Only id, type and the date are required,
 * and the date travels under the JSON key "eventDate" while the Kotlin property is date. The four
 * customer fields go through a nullable String adapter, so they may be absent or null without
 * failing. Unknown keys are skipped while reading. Writing emits the same key names, so output
 * from toJson reads back through fromJson.
 */
package de.mineto.app.repository.bonus.balance.remote.model.transactions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BonusTransactionsResponse_Data_VeldeDexEvents_VeldeDexEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BonusTransactionsResponse.Data.VeldeDexEvents.VeldeDexEvent>() {
  /**
   * Index mapping used by fromJson: 0 is id, 1 is "eventDate", 2 to 5 are the customer fields, and
   * 6 is type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "eventDate",
      "firstCustomerName", "firstCustomerReweId", "secondCustomerName", "secondCustomerReweId",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * A JSON null read through either adapter comes back as null; the required fields turn that into
   * an unexpectedNull error, while the customer fields keep it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstCustomerName")

  override fun toString(): String = buildString(93) {
      append("GeneratedJsonAdapter(").append("BonusTransactionsResponse.Data.VeldeDexEvents.VeldeDexEvent").append(')')
    }

  override fun fromJson(reader: JsonReader): BonusTransactionsResponse.Data.VeldeDexEvents.VeldeDexEvent? {
    var id: String? = null
    var date: String? = null
    var firstCustomerName: String? = null
    var firstCustomerReweId: String? = null
    var secondCustomerName: String? = null
    var secondCustomerReweId: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
            reader)
        // The error names both the property "date" and the JSON key "eventDate", because the two
        // differ.
        1 -> date = stringAdapter.fromJson(reader) ?: throw unexpectedNull("date",
            "eventDate", reader)
        // These four fields are not null-checked, so a key that is absent or set to null leaves
        // the local null, and that null is passed straight to the constructor.
        2 -> firstCustomerName = nullableStringAdapter.fromJson(reader)
        3 -> firstCustomerReweId = nullableStringAdapter.fromJson(reader)
        4 -> secondCustomerName = nullableStringAdapter.fromJson(reader)
        5 -> secondCustomerReweId = nullableStringAdapter.fromJson(reader)
        6 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id, date and type are checked here; for example, {"id":"a","eventDate":"d","type":"t"}
    // yields an event whose four customer fields are all null.
    return BonusTransactionsResponse.Data.VeldeDexEvents.VeldeDexEvent(
        id = id ?: throw missingProperty("id", "id", reader),
        date = date ?: throw missingProperty("date", "eventDate", reader),
        firstCustomerName = firstCustomerName,
        firstCustomerReweId = firstCustomerReweId,
        secondCustomerName = secondCustomerName,
        secondCustomerReweId = secondCustomerReweId,
        type = type ?: throw missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      veldeDexEvent: BonusTransactionsResponse.Data.VeldeDexEvents.VeldeDexEvent?):
      Unit {
    // Null events are refused rather than written as JSON null; use nullSafe() if a null must be
    // serialized.
    if (veldeDexEvent == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, veldeDexEvent.id)
    // The date is written under "eventDate", not "date", so a round trip through fromJson restores
    // it.
    writer.name("eventDate")
    stringAdapter.toJson(writer, veldeDexEvent.date)
    writer.name("firstCustomerName")
    // A null customer value goes to the writer as a null; unless the writer is set to serialize
    // nulls, Moshi drops that name and value from the output.
    nullableStringAdapter.toJson(writer, veldeDexEvent.firstCustomerName)
    writer.name("firstCustomerReweId")
    nullableStringAdapter.toJson(writer, veldeDexEvent.firstCustomerReweId)
    writer.name("secondCustomerName")
    nullableStringAdapter.toJson(writer, veldeDexEvent.secondCustomerName)
    writer.name("secondCustomerReweId")
    nullableStringAdapter.toJson(writer, veldeDexEvent.secondCustomerReweId)
    writer.name("type")
    stringAdapter.toJson(writer, veldeDexEvent.type)
    writer.endObject()
  }
}

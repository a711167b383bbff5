/*
 * Converts TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody to and from a flat JSON object
 * of five string fields through Moshi. Two delegate adapters are looked up once in the constructor
 * and shared by reading and writing: one for the required strings and one for the nullable
 * orderId. Parsing accepts the keys in any order and builds the body only after the object ends.
 */
package de.mineto.app.repository.shop.timeslot.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TimeSlotRemoteSource_BookTimeSlotRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody>() {
  /**
   * Each key's position here is its branch number in fromJson, so marketId is 0 and basketId is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("marketId", "serviceType",
      "slotId", "orderId", "basketId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "marketId")

  /**
   * Only orderId goes through this adapter, because it is the only field the body allows to be
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "orderId")

  override fun toJson(writer: JsonWriter, value: TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody?) =
      writeBookTimeSlotRequestBody(writer, value)

  /**
   * marketId, serviceType, slotId and basketId are required. A JSON null throws when it is read,
   * and a missing key throws after endObject. For example,
   * {"marketId":"1","serviceType":"x","slotId":"s","basketId":"b"} yields a body whose orderId is
   * null. Unknown keys are skipped.
   */
  override fun fromJson(reader: JsonReader): TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody {
    var marketId: String? = null
    var serviceType: String? = null
    var slotId: String? = null
    var orderId: String? = null
    var basketId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          marketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketId",
              "marketId", reader)
        }
        1 -> {
          serviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceType",
              "serviceType", reader)
        }
        2 -> {
          slotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotId", "slotId",
              reader)
        }
        3 -> {
          // An explicit null and an absent orderId both leave it null.
          orderId = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          basketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketId",
              "basketId", reader)
        }
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    return TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody(
        marketId ?: throw Util.missingProperty("marketId", "marketId", reader),
        serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader),
        slotId ?: throw Util.missingProperty("slotId", "slotId", reader),
        orderId,
        basketId ?: throw Util.missingProperty("basketId", "basketId", reader)
    )
  }

  /**
   * Writes every key, orderId included, in the order that options lists them. A null body is
   * rejected before anything is written.
   */
  fun writeBookTimeSlotRequestBody(writer: JsonWriter, value: TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("marketId")
    stringAdapter.toJson(writer, value.marketId)
    writer.name("serviceType")
    stringAdapter.toJson(writer, value.serviceType)
    writer.name("slotId")
    stringAdapter.toJson(writer, value.slotId)
    writer.name("orderId")
    nullableStringAdapter.toJson(writer, value.orderId)
    writer.name("basketId")
    stringAdapter.toJson(writer, value.basketId)
    writer.endObject()
  }

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(")
      append("TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody")
      append(')')
    }
}

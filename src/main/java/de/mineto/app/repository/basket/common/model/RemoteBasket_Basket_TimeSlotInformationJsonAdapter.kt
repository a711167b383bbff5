/*
 * Reads and writes the time slot details of a basket, where every field is optional and no input
 * key is required. fromJson fills locals for the five known keys and skips the rest, so an empty
 * object yields an instance with all fields null. The fifth JSON key, serviceFeeText, is stored in
 * and written from the timeSlotType property, so the JSON name and the Kotlin name differ for that
 * field.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.mineto.app.repository.basket.common.model.RemoteBasket.Basket.TimeSlotInformation

class RemoteBasket_Basket_TimeSlotInformationJsonAdapter(moshi: Moshi) :
    JsonAdapter<TimeSlotInformation?>() {
  private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime",
      "timeSlotPrice", "timeSlotText", "serviceFeeText")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startTime")

  /**
   * javaObjectType selects the boxed Integer adapter, so a JSON null for timeSlotPrice is read as
   * null rather than failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "timeSlotPrice")

  override fun fromJson(reader: JsonReader): TimeSlotInformation {
    reader.beginObject()
    var startTime: String? = null
    var endTime: String? = null
    var timeSlotPrice: Int? = null
    var timeSlotText: String? = null
    var timeSlotType: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> startTime = nullableStringAdapter.fromJson(reader)
        1 -> endTime = nullableStringAdapter.fromJson(reader)
        2 -> timeSlotPrice = nullableIntAdapter.fromJson(reader)
        3 -> timeSlotText = nullableStringAdapter.fromJson(reader)
        // Index 4 is serviceFeeText in the options list; its value lands in timeSlotType.
        4 -> timeSlotType = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeSlotInformation(
        startTime = startTime,
        endTime = endTime,
        timeSlotPrice = timeSlotPrice,
        timeSlotText = timeSlotText,
        timeSlotType = timeSlotType
    )
  }

  override fun toJson(writer: JsonWriter, value: TimeSlotInformation?) {
    // A null value is rejected; wrap this adapter with nullSafe() to write a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value.endTime)
    writer.name("timeSlotPrice")
    nullableIntAdapter.toJson(writer, value.timeSlotPrice)
    writer.name("timeSlotText")
    nullableStringAdapter.toJson(writer, value.timeSlotText)
    // timeSlotType goes out under the serviceFeeText key, the same key fromJson reads it from, so
    // a round trip keeps the value.
    writer.name("serviceFeeText")
    nullableStringAdapter.toJson(writer, value.timeSlotType)
    writer.endObject()
  }

  override fun toString(): String = buildString(61) {
    append("GeneratedJsonAdapter(").append("RemoteBasket.Basket.TimeSlotInformation").append(')') }
}

/*
 * Converts the reservation object inside a create-timeslot-reservation reply. fromJson collects
 * the five known keys into local variables and then builds the object. expireTime, slotStartTime
 * and slotEndTime must be present and non-null, while fee and discountReason may be absent or
 * null. toJson writes all five keys in a fixed order.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteCreateTimeSlotReservationResponse_Data_RemoteCreateTimeSlotReservationJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCreateTimeSlotReservationResponse.Data.RemoteCreateTimeSlotReservation>() {
  /**
   * The positions in this list are the indexes that selectName returns and that the when branches
   * below match on, so this order must stay in step with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expireTime", "slotStartTime",
      "slotEndTime", "fee", "discountReason")
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "expireTime")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fee")
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "discountReason")

  override fun toJson(writer: JsonWriter,
      value: RemoteCreateTimeSlotReservationResponse.Data.RemoteCreateTimeSlotReservation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expireTime")
    stringAdapter.toJson(writer, value.expireTime)
    writer.name("slotStartTime")
    stringAdapter.toJson(writer, value.slotStartTime)
    writer.name("slotEndTime")
    stringAdapter.toJson(writer, value.slotEndTime)
    writer.name("fee")
    // A null fee or discountReason is written as null or left out, depending on the writer's
    // serializeNulls setting.
    nullableIntAdapter.toJson(writer, value.fee)
    writer.name("discountReason")
    nullableListOfStringAdapter.toJson(writer, value.discountReason)
    writer.endObject()
  }

  override fun toString(): String =
          buildString(98) {
      append("GeneratedJsonAdapter(").append("RemoteCreateTimeSlotReservationResponse.Data.RemoteCreateTimeSlotReservation").append(')')
      }

  override fun fromJson(reader: JsonReader):
      RemoteCreateTimeSlotReservationResponse.Data.RemoteCreateTimeSlotReservation {
    // Each local starts as null, so a null after the loop means the key never appeared; for a
    // repeated key the later value wins.
    var expireTime: String? = null
    var slotStartTime: String? = null
    var slotEndTime: String? = null
    var fee: Int? = null
    var discountReason: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required string fails here with unexpectedNull, before the
        // object is built.
        0 -> expireTime = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("expireTime", "expireTime", reader)
        1 -> slotStartTime = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("slotStartTime", "slotStartTime", reader)
        2 -> slotEndTime = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("slotEndTime", "slotEndTime", reader)
        // fee is held as a boxed Int, so a JSON null and an absent key both yield null.
        3 -> fee = nullableIntAdapter.fromJson(reader)
        4 -> discountReason = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared fails with missingProperty; for example, a reply holding
    // only expireTime and slotStartTime throws for slotEndTime.
    return RemoteCreateTimeSlotReservationResponse.Data.RemoteCreateTimeSlotReservation(
        expireTime = expireTime ?: throw Util.missingProperty("expireTime", "expireTime",
            reader),
        slotStartTime = slotStartTime ?: throw Util.missingProperty("slotStartTime",
            "slotStartTime", reader),
        slotEndTime = slotEndTime ?: throw Util.missingProperty("slotEndTime", "slotEndTime",
            reader), fee = fee, discountReason = discountReason)
  }
}

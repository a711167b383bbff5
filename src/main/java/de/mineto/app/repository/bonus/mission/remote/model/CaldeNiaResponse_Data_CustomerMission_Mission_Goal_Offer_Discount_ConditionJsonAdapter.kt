/*
 * Converts a Condition to and from a JSON object holding one required numeric key,
 * "incentiveValue", which is read and written as a Float. Reading ignores every other key and
 * fails if the number is absent or null.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CaldeNiaResponse_Data_CustomerMission_Mission_Goal_Offer_Discount_ConditionJsonAdapter(moshi:
    Moshi) : JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("incentiveValue")

  /**
   * In Kotlin, Float::class.java names the primitive float type, so Moshi returns its float
   * adapter. A JSON 12.5 becomes 12.5f, while a number too large for a float, such as 1e40, turns
   * infinite, and that adapter rejects infinite values unless the reader is lenient.
   */
  private val incentiveValueAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "incentiveValue")

  public override fun toString(): String = "GeneratedJsonAdapter(" +
      "CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition" + ")"

  public override fun fromJson(reader: JsonReader):
      CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition {
    var incentiveValue: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          incentiveValue = incentiveValueAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("incentiveValue", "incentiveValue", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is only noticed here, after the whole object has been consumed.
    return CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition(
        incentiveValue = incentiveValue ?: throw Util.missingProperty("incentiveValue",
            "incentiveValue", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("incentiveValue")
    incentiveValueAdapter.toJson(writer, value_.incentiveValue)
    writer.endObject()
  }
}

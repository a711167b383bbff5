/*
 * Converts a ValidityPeriod to and from a JSON object in which "redeemableFrom" is a required
 * string and "redeemableUntil" an optional one. Both values stay plain strings here; no date
 * parsing happens, so any text passes through unchanged. Reading skips unknown keys and, once the
 * object closes, checks only redeemableFrom for presence.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CaldeNiaResponse_Data_CustomerMission_Mission_Goal_Offer_ValidityPeriodJsonAdapter(moshi:
    Moshi) :
    JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("redeemableFrom",
      "redeemableUntil")

  /**
   * Both adapters are requested for String and differ only in the Kotlin type they are held as.
   * The non-null guarantee for redeemableFrom comes from the elvis checks in fromJson, not from
   * this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "redeemableFrom")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "redeemableUntil")

  public override fun toString(): String = "GeneratedJsonAdapter(" +
      "CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod" + ")"

  public override fun fromJson(reader: JsonReader):
      CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod {
    var redeemableFrom: String? = null
    var redeemableUntil: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          redeemableFrom = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("redeemableFrom", "redeemableFrom", reader)
        }
        1 -> {
          // A null and an absent key both leave redeemableUntil null. So {"redeemableFrom":"x"}
          // and {"redeemableFrom":"x","redeemableUntil":null} read the same.
          redeemableUntil = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod(
        redeemableFrom = redeemableFrom ?: throw Util.missingProperty("redeemableFrom",
            "redeemableFrom", reader),
        redeemableUntil = redeemableUntil
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("redeemableFrom")
    stringAdapter.toJson(writer, value_.redeemableFrom)
    // JsonWriter by default does not serialize nulls, so a null redeemableUntil drops both the
    // name and the value, and the key disappears from the output.
    writer.name("redeemableUntil")
    nullableStringAdapter.toJson(writer, value_.redeemableUntil)
    writer.endObject()
  }
}

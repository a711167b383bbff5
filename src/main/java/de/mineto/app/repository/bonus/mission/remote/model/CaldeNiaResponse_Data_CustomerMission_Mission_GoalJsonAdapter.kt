/*
 * Reads and writes one mission goal: a string id, an optional offer object and an integer
 * threshold. fromJson stores the values of matched keys in local variables and skips unknown keys.
 * It rejects a JSON null for id or threshold immediately, and checks for missing keys when the
 * object ends. The offer object is handed to the adapter that Moshi resolves for Offer, and toJson
 * writes id, offer and threshold in that order.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class CaldeNiaResponse_Data_CustomerMission_Mission_GoalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.Goal>() {
  /**
   * selectName maps "id" to 0, "offer" to 1 and "threshold" to 2. Every other key maps to -1 and
   * is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "offer", "threshold")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableOfferAdapter:
      JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer?> =
      moshi.adapter(CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer::class.java,
      emptySet(), "offer")

  /**
   * threshold is read as a primitive Int. Fractional or out-of-range numbers make the reader
   * throw.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "threshold")

  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(")
          .append("CaldeNiaResponse.Data.CustomerMission.Mission.Goal").append(')')
  }


  override fun fromJson(reader: JsonReader):
      CaldeNiaResponse.Data.CustomerMission.Mission.Goal {
    var id: String? = null
    var offer: CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer? = null
    var threshold: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        // offer is optional. A null value or a missing key leaves it null, and the result is
        // passed to the constructor unchanged.
        1 -> offer = nullableOfferAdapter.fromJson(reader)
        2 -> {
          threshold = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("threshold", "threshold", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"offer":null,"threshold":3} gets this far and then fails with missingProperty
    // for id.
    return CaldeNiaResponse.Data.CustomerMission.Mission.Goal(
        id = id ?: throw missingProperty("id", "id", reader),
        offer = offer,
        threshold = threshold ?: throw missingProperty("threshold", "threshold", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaldeNiaResponse.Data.CustomerMission.Mission.Goal?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("offer")
    nullableOfferAdapter.toJson(writer, value_.offer)
    writer.name("threshold")
    intAdapter.toJson(writer, value_.threshold)
    writer.endObject()
  }
}

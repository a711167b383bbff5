/*
 * Converts MissionText to and from a JSON object with seven string keys. Only "headline" and
 * "subline" are required and non-null; the other five accept a missing key or a JSON null and
 * become null. Two adapters are shared across the fields: the non-null one for the two required
 * keys and the nullable one for the other five. Reading collects values into locals in any key
 * order, skipping unknown keys, and checks the two required ones only after the closing brace.
 * Writing emits all seven keys in the order of the options list.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CaldeNiaResponse_Data_CustomerMission_Mission_MissionTextJsonAdapter(moshi: Moshi) :
    JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.MissionText>() {
  /**
   * Branch indices follow this order, from "additionalNote" at 0 to "validity" at 6. Adding or
   * moving a name means renumbering the branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("additionalNote", "headline",
      "maxReward", "legalNote", "redemptionNote", "subline", "validity")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "additionalNote")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  public override fun toString(): String = "GeneratedJsonAdapter(" +
      "CaldeNiaResponse.Data.CustomerMission.Mission.MissionText" + ")"

  public override fun fromJson(reader: JsonReader):
      CaldeNiaResponse.Data.CustomerMission.Mission.MissionText {
    var additionalNote: String? = null
    var headline: String? = null
    var maxReward: String? = null
    var legalNote: String? = null
    var redemptionNote: String? = null
    var subline: String? = null
    var validity: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Nullable fields take the adapter's result without a check. If a key repeats, a later
          // null overwrites an earlier string.
          additionalNote = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // For example, {"headline":null,"subline":"s"} throws here as an unexpected null. By
          // contrast, {"subline":"s"} with no headline passes the loop and fails at construction
          // as a missing property.
          headline = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("headline", "headline", reader)
        }
        2 -> {
          maxReward = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          legalNote = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          redemptionNote = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          subline = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subline", "subline", reader)
        }
        6 -> {
          validity = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The two required fields are checked in argument order, so when both are missing the error
    // names headline.
    return CaldeNiaResponse.Data.CustomerMission.Mission.MissionText(
        additionalNote = additionalNote,
        headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
        maxReward = maxReward,
        legalNote = legalNote,
        redemptionNote = redemptionNote,
        subline = subline ?: throw Util.missingProperty("subline", "subline", reader),
        validity = validity
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: CaldeNiaResponse.Data.CustomerMission.Mission.MissionText?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Under JsonWriter's default of not serializing nulls, each null optional field is dropped
    // with its name. A MissionText with only headline and subline set is therefore written as just
    // those two keys.
    writer.beginObject()
    writer.name("additionalNote")
    nullableStringAdapter.toJson(writer, value_.additionalNote)
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)
    writer.name("maxReward")
    nullableStringAdapter.toJson(writer, value_.maxReward)
    writer.name("legalNote")
    nullableStringAdapter.toJson(writer, value_.legalNote)
    writer.name("redemptionNote")
    nullableStringAdapter.toJson(writer, value_.redemptionNote)
    writer.name("subline")
    stringAdapter.toJson(writer, value_.subline)
    writer.name("validity")
    nullableStringAdapter.toJson(writer, value_.validity)
    writer.endObject()
  }
}

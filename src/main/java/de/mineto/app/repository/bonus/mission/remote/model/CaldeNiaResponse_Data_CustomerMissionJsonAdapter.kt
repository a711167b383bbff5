/*
 * Reads and writes one customer mission: a string missionId, a required nested mission object and
 * an optional missionStatus. fromJson accepts the keys in any order and stores each value in a
 * local variable, skipping unknown keys. It builds the result only after the closing brace, so a
 * missing key is found at the end and not while reading. toJson always writes the three names in a
 * fixed order and hands each nested value to the adapter Moshi resolved for its type.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class CaldeNiaResponse_Data_CustomerMissionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaldeNiaResponse.Data.CustomerMission>() {
  private val options: JsonReader.Options = JsonReader.Options.of("missionId", "mission",
      "missionStatus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "missionId")

  private val missionAdapter: JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission> =
      moshi.adapter(CaldeNiaResponse.Data.CustomerMission.Mission::class.java, emptySet(),
      "mission")

  private val nullableMissionStatusAdapter:
      JsonAdapter<CaldeNiaResponse.Data.CustomerMission.MissionStatus?> =
      moshi.adapter(CaldeNiaResponse.Data.CustomerMission.MissionStatus::class.java, emptySet(),
      "missionStatus")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("CaldeNiaResponse.Data.CustomerMission").append(')')
  }


  override fun fromJson(reader: JsonReader): CaldeNiaResponse.Data.CustomerMission {
    var missionId: String? = null
    var mission: CaldeNiaResponse.Data.CustomerMission.Mission? = null
    var missionStatus: CaldeNiaResponse.Data.CustomerMission.MissionStatus? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          missionId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("missionId", "missionId", reader)
        }
        1 -> {
          mission = missionAdapter.fromJson(reader) ?:
              throw unexpectedNull("mission", "mission", reader)
        }
        // missionStatus may be null. An explicit null and a missing key both leave the local null,
        // and neither raises an error.
        2 -> missionStatus = nullableMissionStatusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked only here, after the whole object has been read. For example,
    // {"missionId":"7"} reaches this point with mission still null, so missingProperty is thrown
    // for mission.
    return CaldeNiaResponse.Data.CustomerMission(
        missionId = missionId ?: throw missingProperty("missionId", "missionId", reader),
        mission = mission ?: throw missingProperty("mission", "mission", reader),
        missionStatus = missionStatus
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaldeNiaResponse.Data.CustomerMission?) {
    // The adapter does not accept a null value. A nullable CustomerMission can only be written
    // through the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("missionId")
    stringAdapter.toJson(writer, value_.missionId)
    writer.name("mission")
    missionAdapter.toJson(writer, value_.mission)
    writer.name("missionStatus")
    nullableMissionStatusAdapter.toJson(writer, value_.missionStatus)
    writer.endObject()
  }
}

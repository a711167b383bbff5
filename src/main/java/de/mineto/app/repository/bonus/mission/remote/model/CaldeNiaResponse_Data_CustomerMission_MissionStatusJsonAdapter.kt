/*
 * Reads and writes a mission status: the IDs of finished goals, a missionId, an integer progress
 * and a status string. fromJson accepts the four keys in any order and skips unknown keys. All
 * four fields are required: a JSON null throws as soon as it is read, and a missing key throws
 * only after the object closes. toJson writes all four names in a fixed order through the same
 * three adapters.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class CaldeNiaResponse_Data_CustomerMission_MissionStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaldeNiaResponse.Data.CustomerMission.MissionStatus>() {
  /**
   * The key order fixes the selectName results. finishedGoals is 0, missionId is 1, progress is 2,
   * status is 3, and anything else is -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("finishedGoals", "missionId",
      "progress", "status")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "finishedGoals")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "missionId")

  /**
   * The Int adapter is resolved for the primitive type. A progress value that is not a whole
   * number, or that does not fit in an Int, makes the reader throw instead of being rounded or
   * clipped.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "progress")

  override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("CaldeNiaResponse.Data.CustomerMission.MissionStatus")
          .append(')')
  }


  override fun fromJson(reader: JsonReader): CaldeNiaResponse.Data.CustomerMission.MissionStatus {
    var finishedGoals: List<String>? = null
    var missionId: String? = null
    var progress: Int? = null
    var status: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // finishedGoals is read as a plain list of strings. An empty array is valid, but a null
          // array is rejected.
          finishedGoals = listOfStringAdapter.fromJson(reader) ?:
              throw unexpectedNull("finishedGoals", "finishedGoals", reader)
        }
        1 -> {
          missionId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("missionId", "missionId", reader)
        }
        2 -> {
          progress = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("progress", "progress", reader)
        }
        3 -> {
          // status is stored as any string. No check against a fixed set of values is made here.
          status = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("status", "status", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing values are reported in argument order. An object that contains only "status" fails
    // on finishedGoals first.
    return CaldeNiaResponse.Data.CustomerMission.MissionStatus(
        finishedGoals = finishedGoals ?: throw missingProperty("finishedGoals", "finishedGoals",
            reader),
        missionId = missionId ?: throw missingProperty("missionId", "missionId", reader),
        progress = progress ?: throw missingProperty("progress", "progress", reader),
        status = status ?: throw missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaldeNiaResponse.Data.CustomerMission.MissionStatus?) {
    // A null status cannot be written directly. The nullSafe wrapper is needed for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("finishedGoals")
    listOfStringAdapter.toJson(writer, value_.finishedGoals)
    writer.name("missionId")
    stringAdapter.toJson(writer, value_.missionId)
    writer.name("progress")
    intAdapter.toJson(writer, value_.progress)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}

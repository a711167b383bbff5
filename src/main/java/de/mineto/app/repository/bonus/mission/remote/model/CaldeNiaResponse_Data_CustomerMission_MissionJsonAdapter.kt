/*
 * Reads and writes the mission object: a goal list, four required strings, a nested text object
 * and an optional imageUrl. fromJson matches each key against a fixed option list and assigns the
 * value to a local variable. Explicit nulls in required fields are rejected on the spot, and
 * absent required fields are rejected only when the object ends. Nested values are delegated to
 * the adapters that Moshi resolves for Goal and MissionText. toJson writes all seven names in the
 * same fixed order whatever order the input had.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class CaldeNiaResponse_Data_CustomerMission_MissionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission>() {
  /**
   * The index returned by selectName follows this order. For example, "text" gives 3, "imageUrl"
   * gives 6, and an unlisted key such as "points" gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("goals", "missionId",
      "missionType", "text", "validFrom", "validUntil", "imageUrl")

  private val listOfGoalAdapter: JsonAdapter<List<CaldeNiaResponse.Data.CustomerMission.Mission.Goal>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      CaldeNiaResponse.Data.CustomerMission.Mission.Goal::class.java), emptySet(), "goals")

  /**
   * One String adapter serves missionId, missionType, validFrom and validUntil. validFrom and
   * validUntil therefore stay raw strings, and no date parsing happens here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "missionId")

  private val missionTextAdapter:
      JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.MissionText> =
      moshi.adapter(CaldeNiaResponse.Data.CustomerMission.Mission.MissionText::class.java,
      emptySet(), "text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("CaldeNiaResponse.Data.CustomerMission.Mission")
          .append(')')
  }


  override fun fromJson(reader: JsonReader): CaldeNiaResponse.Data.CustomerMission.Mission {
    var goals: List<CaldeNiaResponse.Data.CustomerMission.Mission.Goal>? = null
    var missionId: String? = null
    var missionType: String? = null
    var text: CaldeNiaResponse.Data.CustomerMission.Mission.MissionText? = null
    var validFrom: String? = null
    var validUntil: String? = null
    var imageUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An empty goals array is accepted and yields an empty list. Only a JSON null is
          // rejected.
          goals = listOfGoalAdapter.fromJson(reader) ?:
              throw unexpectedNull("goals", "goals", reader)
        }
        1 -> {
          missionId = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("missionId", "missionId", reader)
        }
        2 -> {
          missionType = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("missionType", "missionType", reader)
        }
        3 -> {
          text = missionTextAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)
        }
        4 -> {
          validFrom = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("validFrom", "validFrom", reader)
        }
        5 -> {
          validUntil = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("validUntil", "validUntil", reader)
        }
        6 -> {
          // imageUrl is the only optional field of the mission. A null value or a missing key both
          // leave it null.
          imageUrl = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked in argument order. If both goals and text are missing, the
    // exception reports goals.
    return CaldeNiaResponse.Data.CustomerMission.Mission(
        goals = goals ?: throw missingProperty("goals", "goals", reader),
        missionId = missionId ?: throw missingProperty("missionId", "missionId", reader),
        missionType = missionType ?: throw missingProperty("missionType", "missionType", reader),
        text = text ?: throw missingProperty("text", "text", reader),
        validFrom = validFrom ?: throw missingProperty("validFrom", "validFrom", reader),
        validUntil = validUntil ?: throw missingProperty("validUntil", "validUntil", reader),
        imageUrl = imageUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaldeNiaResponse.Data.CustomerMission.Mission?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("goals")
    listOfGoalAdapter.toJson(writer, value_.goals)
    writer.name("missionId")
    stringAdapter.toJson(writer, value_.missionId)
    writer.name("missionType")
    stringAdapter.toJson(writer, value_.missionType)
    writer.name("text")
    missionTextAdapter.toJson(writer, value_.text)
    writer.name("validFrom")
    stringAdapter.toJson(writer, value_.validFrom)
    writer.name("validUntil")
    stringAdapter.toJson(writer, value_.validUntil)
    // Whether a null imageUrl appears in the output depends on the serializeNulls setting of the
    // writer.
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }
}

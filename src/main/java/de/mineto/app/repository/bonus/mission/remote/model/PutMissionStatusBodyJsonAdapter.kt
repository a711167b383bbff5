/*
 * Converts a PutMissionStatusBody to and from a JSON object with one required string key, for
 * example {"goalId":"g1"}. Reading ignores every other key and throws for a null or missing
 * goalId. Writing always emits exactly that one key.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutMissionStatusBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PutMissionStatusBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("goalId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "goalId")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "PutMissionStatusBody" + ")"

  public override fun fromJson(reader: JsonReader): PutMissionStatusBody {
    var goalId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // When goalId appears more than once, the last value wins.
          goalId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("goalId", "goalId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PutMissionStatusBody(
        goalId = goalId ?: throw Util.missingProperty("goalId", "goalId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PutMissionStatusBody?) {
    // Passing null throws at once. Callers that may hold no body need this adapter wrapped with
    // nullSafe(), which writes a JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("goalId")
    stringAdapter.toJson(writer, value_.goalId)
    writer.endObject()
  }
}

/*
 * Reads and writes FeatureToggle as a JSON object with Moshi. id and status share one String
 * adapter and must be present and non-null. conditions go through a nullable adapter for
 * FeatureToggle.Conditions, so a missing or null conditions entry yields null instead of an error.
 * Keys not listed in options are skipped.
 */
package de.mineto.app.data.featuretoggle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureToggleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeatureToggle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "conditions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableConditionsAdapter: JsonAdapter<FeatureToggle.Conditions?> =
      moshi.adapter(FeatureToggle.Conditions::class.java, emptySet(), "conditions")

  override fun fromJson(reader: JsonReader): FeatureToggle {
    var id: String? = null
    var status: String? = null
    var conditions: FeatureToggle.Conditions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        // There is no null check here, so a JSON null and an absent key both leave conditions
        // null.
        2 -> conditions = nullableConditionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FeatureToggle(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        conditions = conditions
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeatureToggle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    // The conditions name is always written; a null value is left to the nullable adapter.
    writer.name("conditions")
    nullableConditionsAdapter.toJson(writer, value_.conditions)
    writer.endObject()
  }

  /**
   * 35 is the exact length: 21 for the prefix, 13 for "FeatureToggle" and one for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FeatureToggle").append(')') }
}

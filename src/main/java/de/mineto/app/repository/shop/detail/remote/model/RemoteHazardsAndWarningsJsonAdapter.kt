/*
 * Converts RemoteHazardsAndWarnings to and from a JSON object with Moshi. Field names are matched
 * by index, and the nested hazard object is handed to a Hazard adapter obtained from the same
 * Moshi instance. Only warningSigns is mandatory: a JSON null for it or a missing key both throw.
 * The other two fields stay null when absent.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteHazardsAndWarningsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteHazardsAndWarnings>() {

  /**
   * The index order (0 ageVerificationKey, 1 warningSigns, 2 hazard) must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ageVerificationKey",
      "warningSigns", "hazard")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ageVerificationKey")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "warningSigns")

  /**
   * Moshi looks up the adapter for the Hazard type, so hazard parsing follows that adapter's
   * rules, such as title and message being required.
   */
  private val nullableHazardAdapter: JsonAdapter<Hazard?> =
      moshi.adapter(Hazard::class.java, emptySet(), "hazard")

  /**
   * Capacity 46 is exactly the length of "GeneratedJsonAdapter(RemoteHazardsAndWarnings)".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemoteHazardsAndWarnings").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteHazardsAndWarnings {
    var ageVerificationKey: String? = null
    // This is null until the key is seen, which lets the final check detect a missing key.
    var warningSigns: List<String>? = null
    var hazard: Hazard? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ageVerificationKey = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for warningSigns is rejected here, while an empty array is
        // accepted.
        1 -> warningSigns = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("warningSigns", "warningSigns", reader)

        // A null or absent hazard object leaves hazard null.
        2 -> hazard = nullableHazardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are skipped as a whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteHazardsAndWarnings(
        ageVerificationKey = ageVerificationKey,
        warningSigns = warningSigns ?: throw Util.missingProperty("warningSigns", "warningSigns",
            reader),
        hazard = hazard)
  }

  override fun toJson(writer: JsonWriter, value_: RemoteHazardsAndWarnings?) {
    // Nullable values must go through a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ageVerificationKey")
    nullableStringAdapter.toJson(writer, value_.ageVerificationKey)
    writer.name("warningSigns")
    listOfStringAdapter.toJson(writer, value_.warningSigns)
    writer.name("hazard")
    // The nested Hazard is written by its own adapter, which also produces the "pictogram" key.
    nullableHazardAdapter.toJson(writer, value_.hazard)
    writer.endObject()
  }
}

/*
 * Converts Hazard to and from a JSON object with Moshi, reading one name/value pair at a time. Key
 * names are matched against a fixed options table, and each index picks a branch in fromJson.
 * Title and message must be present and non-null, while the pictogram list may be absent or null.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HazardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Hazard>() {

  /**
   * The index order (0 title, 1 message, 2 pictogram) must match the when branches in fromJson.
   * The list uses the JSON key "pictogram" in both directions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "message", "pictogram")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "pictograms")

  /**
   * Capacity 28 is exactly the length of "GeneratedJsonAdapter(Hazard)".
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Hazard").append(')')
  }

  override fun fromJson(reader: JsonReader): Hazard {
    // These start as null so that keys missing from the JSON can be detected after the loop.
    var title: String? = null
    var message: String? = null
    var pictograms: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for title fails here with unexpectedNull, whereas a missing key
        // fails later with missingProperty.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)

        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)

        // A null or absent pictogram value leaves the list null without error.
        2 -> pictograms = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read wins, because each branch simply overwrites its
    // variable.
    return Hazard(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        pictograms = pictograms)
  }

  override fun toJson(writer: JsonWriter, value_: Hazard?) {
    // Nullable values must go through a nullSafe wrapper rather than this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    // Keys are written with the same spellings that options reads, so fromJson can read this
    // output back.
    writer.name("pictogram")
    nullableListOfStringAdapter.toJson(writer, value_.pictograms)
    writer.endObject()
  }
}

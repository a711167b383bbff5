/*
 * Reads and writes RemoteProductNutritionInfo as a JSON object with an optional "label" string and
 * a required "value" string, matching keys by their position in options and skipping any others.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteProductNutritionInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteProductNutritionInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun fromJson(reader: JsonReader): RemoteProductNutritionInfo {
    var label: String? = null
    var value: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Label may be absent or null; in either case it stays null and the object is still built.
        0 -> label = nullableStringAdapter.fromJson(reader)
        // An explicit null for value is rejected at once, while an absent value is only detected
        // after the whole object has been read, at construction below.
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteProductNutritionInfo(
        label = label,
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteProductNutritionInfo?) {
    // Null input is refused rather than written as JSON null; callers that need JSON null must
    // wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String =
      "GeneratedJsonAdapter(${"RemoteProductNutritionInfo"})"
}

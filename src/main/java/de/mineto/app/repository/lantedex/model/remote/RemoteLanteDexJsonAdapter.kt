/*
 * Converts RemoteLanteDex to and from a JSON object keyed by its four property names. fromJson
 * reads keys in any order into local nullable slots and skips keys it does not know. It checks
 * that each required string was seen only after the closing brace, so an error comes either from
 * an explicit null read mid-stream or from a key that never appeared. toJson writes the four names
 * in a fixed order.
 */
package de.mineto.app.repository.lantedex.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteLanteDexJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLanteDex>() {
  /**
   * The key order here sets the indexes that selectName returns and that the when branches in
   * fromJson match, so changing this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subjectBestBefore",
      "subjectProduct", "subjectReason", "recallUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subjectBestBefore")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subjectProduct")

  override fun toJson(writer: JsonWriter, value: RemoteLanteDex?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // A null subjectBestBefore is handed to the writer as JSON null; whether the name is kept in
    // the output depends on the writer's serializeNulls setting.
    writer.name("subjectBestBefore")
    nullableStringAdapter.toJson(writer, value.subjectBestBefore)
    writer.name("subjectProduct")
    stringAdapter.toJson(writer, value.subjectProduct)
    writer.name("subjectReason")
    stringAdapter.toJson(writer, value.subjectReason)
    writer.name("recallUrl")
    stringAdapter.toJson(writer, value.recallUrl)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteLanteDex {
    var subjectBestBefore: String? = null
    var subjectProduct: String? = null
    var subjectReason: String? = null
    var recallUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> subjectBestBefore = nullableStringAdapter.fromJson(reader)
        1 -> {
          subjectProduct = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subjectProduct",
              "subjectProduct", reader)
        }
        2 -> {
          subjectReason = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subjectReason",
              "subjectReason", reader)
        }
        3 -> {
          recallUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("recallUrl",
              "recallUrl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLanteDex(
        subjectBestBefore = subjectBestBefore,
        subjectProduct = subjectProduct ?: throw missingProperty("subjectProduct",
            "subjectProduct", reader),
        subjectReason = subjectReason ?: throw missingProperty("subjectReason", "subjectReason",
            reader),
        recallUrl = recallUrl ?: throw missingProperty("recallUrl", "recallUrl", reader)
    )
  }

  /**
   * The argument is only an initial capacity for the builder; the result is just the appended
   * text.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("RemoteLanteDex").append(')')
  }
}

/*
 * Converts an ErrorLocation to and from a JSON object with integer line and column fields through
 * Moshi. fromJson walks the object once, matching each name against the options table and passing
 * each value to the single Int adapter. toJson hands off to writeErrorLocation, which writes both
 * fields in a fixed order.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.mineto.app.remote.response.RemoteGatewayError.ErrorLocation

class RemoteGatewayError_ErrorLocationJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorLocation>() {
  /**
   * selectName returns 0 for line and 1 for column, and the branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("line", "column")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "line")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RemoteGatewayError.ErrorLocation").append(')') }

  override fun toJson(writer: JsonWriter, value: ErrorLocation?) {
    writeErrorLocation(writer, value)
  }

  override fun fromJson(reader: JsonReader): ErrorLocation {
    var line: Int? = null
    var column: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with an explicit JSON null fails here. A key that is absent fails
        // later, when the object is built.
        0 -> line = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("line", "line", reader)
        1 -> column = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("column", "column",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key, so extra keys
          // are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required. If either key never appeared, missingProperty reports it, for
    // example a JSON object holding only line.
    return ErrorLocation(
        line = line ?: throw Util.missingProperty("line", "line", reader),
        column = column ?: throw Util.missingProperty("column", "column", reader)
    )
  }

  fun writeErrorLocation(writer: JsonWriter, value: ErrorLocation?) {
    // Null is rejected rather than written out. Callers that need null output must wrap the
    // adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("line")
    intAdapter.toJson(writer, value.line)
    writer.name("column")
    intAdapter.toJson(writer, value.column)
    writer.endObject()
  }
}

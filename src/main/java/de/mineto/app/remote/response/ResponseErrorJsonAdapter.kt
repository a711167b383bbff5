/*
 * Reads and writes ResponseError as a JSON object with the keys extensions, message and path
 * through Moshi. fromJson passes each value to its own delegate adapter, chosen by the index that
 * selectName returns from the options table. It builds the object only after the reader leaves the
 * JSON object. toJson hands off to writeResponseError, which writes the three keys in a fixed
 * order.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseError>() {
  /**
   * Positions 0, 1 and 2 match the branches in fromJson, so reordering these names means
   * reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("extensions", "message", "path")

  /**
   * The last argument names the Kotlin property field rather than the JSON key extensions.
   */
  private val extensionAdapter: JsonAdapter<Extension> = moshi.adapter<Extension>(Extension::class.java,
      emptySet(), "field")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "path")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ResponseError").append(')') }

  override fun toJson(writer: JsonWriter, value: ResponseError?) {
    writeResponseError(writer, value)
  }

  override fun fromJson(reader: JsonReader): ResponseError {
    var field_: Extension? = null
    var message: String? = null
    var path: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> field_ = extensionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("field_",
            "extensions", reader)
        // Unlike the other keys, message accepts an explicit JSON null, and it stays null if the
        // key is missing.
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> path = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing extensions or path key raises an error that names both the property and the JSON
    // key, for example field_ and extensions.
    return ResponseError(
        field = field_ ?: throw Util.missingProperty("field_", "extensions", reader),
        message = message,
        path = path ?: throw Util.missingProperty("path", "path", reader)
    )
  }

  fun writeResponseError(writer: JsonWriter, value: ResponseError?) {
    if (value == null) {
      // Null is rejected rather than written out. Callers that need null output must wrap the
      // adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extensions")
    extensionAdapter.toJson(writer, value.field)
    writer.name("message")
    // A null message goes to the nullable adapter instead of being rejected, unlike extensions and
    // path.
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("path")
    listOfStringAdapter.toJson(writer, value.path)
    writer.endObject()
  }
}

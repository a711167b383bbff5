/*
 * Reads and writes a RemoteValidationError as a JSON object with string fields "reason" and
 * "message", using one String adapter for both fields.
 */
package de.mineto.app.transfer.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RemoteValidationErrorJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteValidationError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reason", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reason")

  /**
   * Capacity 43 is the exact result length: 21 characters for the prefix, 21 for the class name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("RemoteValidationError").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteValidationError {
    var reason: String? = null
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key; if a key repeats,
      // the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // A JSON null is rejected here, while a key that never appears is only caught after the
        // object ends.
        0 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason",
            reader)
        1 ->message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return RemoteValidationError(
        reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  /**
   * Both fields are always written, and a null value must be handled by wrapping this adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: RemoteValidationError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}

/*
 * Reads and writes a wrapper object whose single JSON key "validationErrors" holds a list, which
 * is stored in the errorRemotes property. Each list element is read and written by the
 * RemoteValidationError adapter that Moshi supplies.
 */
package de.mineto.app.transfer.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class RemoteValidationErrorsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteValidationErrors>() {
  private val options: JsonReader.Options = JsonReader.Options.of("validationErrors")

  private val listOfRemoteValidationErrorAdapter: JsonAdapter<List<RemoteValidationError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteValidationError::class.java), emptySet(),
          "errorRemotes")

  /**
   * Capacity 44 matches "GeneratedJsonAdapter(" (21 characters), the 22-character class name and
   * ")".
   */
  public override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("RemoteValidationErrors").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteValidationErrors {
    var errorRemotes: List<RemoteValidationError>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null list throws with both the property name errorRemotes and the JSON key
        // validationErrors, but an empty array is accepted.
        0 -> errorRemotes = listOfRemoteValidationErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorRemotes", "validationErrors", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // If the key never appeared, reading fails here instead of returning an empty list.
    return RemoteValidationErrors(
        errorRemotes = errorRemotes ?: throw Util.missingProperty("errorRemotes", "validationErrors",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteValidationErrors?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validationErrors")
    // The list is always written under "validationErrors", even when it is empty.
    listOfRemoteValidationErrorAdapter.toJson(writer, value_.errorRemotes)
    writer.endObject()
  }
}

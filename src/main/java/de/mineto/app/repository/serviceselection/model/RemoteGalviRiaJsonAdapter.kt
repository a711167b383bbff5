/*
 * Reads and writes the RemoteGalviRia envelope, a JSON object with the keys data, errors and
 * extensions. Each key goes to its own adapter, obtained from the Moshi instance at construction,
 * so the nested shapes are parsed there and not here. Every field is optional: absent keys leave
 * null, and unknown keys are dropped.
 */
package de.mineto.app.repository.serviceselection.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.data.common.Extensions
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteGalviRiaJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteGalviRia>() {
  /**
   * selectName returns the position of a key in this list, so this order must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors", "extensions")

  private val dataAdapter: JsonAdapter<RemoteGalviRia.Data?> =
      moshi.adapter(RemoteGalviRia.Data::class.java, emptySet(), "data")

  private val errorsAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
      emptySet(), "errors")

  private val extensionsAdapter: JsonAdapter<Extensions?> =
      moshi.adapter(Extensions::class.java, emptySet(), "extensions")

  override fun toJson(writer: JsonWriter, value_: RemoteGalviRia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written on every call; whether a null value keeps its name in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("errors")
    @Suppress("UNCHECKED_CAST") errorsAdapter.toJson(writer, value_.errors as List<RemoteGatewayError>?)
    writer.name("extensions")
    extensionsAdapter.toJson(writer, value_.extensions)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteGalviRia {
    var data: RemoteGalviRia.Data? = null
    var errors: List<RemoteGatewayError>? = null
    var extensions: Extensions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        1 -> errors = errorsAdapter.fromJson(reader)
        2 -> extensions = extensionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteGalviRia(
        data = data,
        errors = errors,
        extensions = extensions
    )
  }

  /**
   * The finished string has 36 characters (21 for the prefix, 14 for the name, 1 for the bracket),
   * so a capacity of 43 means the builder never has to grow.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteGalviRia").append(')') }
}

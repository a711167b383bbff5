/*
 * Reads and writes the top-level response object by matching its two keys and passing each value
 * to the Moshi adapter for that field's type. fromJson starts both fields as null, so a key that
 * is absent leaves its field null, and keys it does not know are skipped. If a key appears twice,
 * the later value overwrites the earlier one. toJson writes both names every time and hands each
 * value, null or not, to the matching adapter.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.mineto.app.data.common.DefaultExtensions

class RemotePaybackAccountDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemotePaybackAccountDataResponse>() {
  /**
   * The order of these names gives the indices that selectName returns: 0 for "data" and 1 for
   * "extensions".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "extensions")

  private val nullableDataAdapter: JsonAdapter<RemotePaybackAccountDataResponse.Data?> =
      moshi.adapter(RemotePaybackAccountDataResponse.Data::class.java, emptySet(), "data")

  private val nullableDefaultExtensionsAdapter: JsonAdapter<DefaultExtensions?> =
      moshi.adapter(DefaultExtensions::class.java, emptySet(), "extensions")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RemotePaybackAccountDataResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemotePaybackAccountDataResponse {
    var data: RemotePaybackAccountDataResponse.Data? = null
    var extensions: DefaultExtensions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any name not in options gives -1, so an extra key such as "errors" is stepped over,
      // skipping its name and its whole value, before the next name is read.
      when (reader.selectName(options)) {
        0 -> data = nullableDataAdapter.fromJson(reader)
        1 -> extensions = nullableDefaultExtensionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePaybackAccountDataResponse(
        data = data,
        extensions = extensions
    )
  }

  /**
   * This adapter rejects a null response with an exception rather than writing JSON null, so
   * callers that may pass null have to wrap it with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: RemotePaybackAccountDataResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value.data)
    writer.name("extensions")
    nullableDefaultExtensionsAdapter.toJson(writer, value.extensions)
    writer.endObject()
  }
}

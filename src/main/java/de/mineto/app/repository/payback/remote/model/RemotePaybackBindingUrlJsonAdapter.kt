/*
 * Converts between RemotePaybackBindingUrl and a JSON object with one required "url" string.
 * fromJson scans the object's keys and toJson writes the single key back. Both use the string
 * adapter taken from the Moshi instance at construction.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaybackBindingUrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemotePaybackBindingUrl>() {
  /**
   * Index 0 of this table is the "url" key, and selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RemotePaybackBindingUrl").append(')') }

  override fun fromJson(reader: JsonReader): RemotePaybackBindingUrl {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "url" throws at once, so url is never set to null. A repeated key
        // overwrites the earlier value.
        0 -> url = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object had no "url" key, url is still null here and missingProperty throws instead of
    // building the object.
    return RemotePaybackBindingUrl(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemotePaybackBindingUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}

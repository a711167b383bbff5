/*
 * Reads and writes a License as a JSON object with the string keys name and content, using Moshi's
 * streaming reader and writer. Both keys share one String adapter. Reading fails when either key
 * is missing or holds null, and unknown keys are skipped.
 */
package de.mineto.app.repository.appsettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class LicenseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<License>() {
  /**
   * selectName returns the index in this list, so 0 means name and 1 means content. The order here
   * must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  @kotlin.Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): License {
    var name: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skip unknown properties
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
      }
    }
    reader.endObject()
    return License(
      name = name ?: throw Util.missingProperty("name", "name", reader),
      content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: License?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  /**
   * Capacity 29 is the exact length of the result: 21 for GeneratedJsonAdapter(, 7 for License and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("License").append(')')
    }
}

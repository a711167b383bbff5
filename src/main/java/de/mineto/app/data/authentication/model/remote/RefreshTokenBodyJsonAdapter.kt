/*
 * Serializes RefreshTokenBody as a JSON object holding a single refreshToken string, using a
 * String adapter taken from Moshi at construction. fromJson scans every key, keeps the
 * refreshToken value and skips the rest, and it builds the result only after endObject. toJson
 * refuses a null value unless the adapter is wrapped with nullSafe.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RefreshTokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenBody>() {

  private val options: JsonReader.Options = JsonReader.Options.of("refreshToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refreshToken")

  override fun fromJson(reader: JsonReader): RefreshTokenBody {
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A repeated refreshToken key overwrites the earlier value, so the last one read is
            // used.
            refreshToken = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no refreshToken key, such as {}, reaches here with a null local and throws
    // missingProperty.
    return RefreshTokenBody(
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RefreshTokenBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RefreshTokenBody").append(')') }
}

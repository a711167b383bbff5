/*
 * Reads and writes AuthTokenBody as a JSON object with two string keys, using one String adapter
 * from the Moshi instance for both fields. fromJson collects each field into a nullable local
 * while it scans the object, then builds the instance after the closing brace. Key order therefore
 * does not matter, and unknown keys are skipped.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AuthTokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<AuthTokenBody>() {

  /**
   * The position in this list is what selectName returns, so 0 is refreshToken and 1 is
   * accessToken; -1 means no match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refreshToken",
      "accessToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refreshToken")

  override fun fromJson(reader: JsonReader): AuthTokenBody {
    var refreshToken: String? = null
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            refreshToken = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
        }
        1 -> {
            accessToken = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("accessToken", "accessToken", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty here, while an
    // explicit JSON null has already failed through unexpectedNull.
    return AuthTokenBody(
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
            reader),
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthTokenBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AuthTokenBody").append(')') }
}

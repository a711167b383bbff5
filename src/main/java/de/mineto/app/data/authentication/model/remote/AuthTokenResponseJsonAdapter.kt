/*
 * Converts AuthTokenResponse to and from a JSON object with two string token keys and a numeric
 * expiresIn key. Separate String and Long adapters are obtained once from Moshi at construction.
 * fromJson gathers values into nullable locals in any key order and skips unrecognised keys. It
 * builds the result only after endObject, and throws if a key was absent or carried null. toJson
 * writes the three keys in a fixed order.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AuthTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthTokenResponse>() {

  /**
   * This order fixes the selectName indices: 0 is accessToken, 1 is refreshToken and 2 is
   * expiresIn.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
      "refreshToken", "expiresIn")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "expiresIn")

  override fun fromJson(reader: JsonReader): AuthTokenResponse {
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            accessToken = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("accessToken", "accessToken", reader)
        }
        1 -> {
            refreshToken = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
        }
        2 -> {
            // A JSON null for expiresIn fails here instead of being stored, so a later
            // missingProperty error means the key never appeared at all.
            expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                "expiresIn", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read wins, because each branch simply reassigns its local.
    return AuthTokenResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
            reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthTokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("expiresIn")
    longAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AuthTokenResponse").append(')') }
}

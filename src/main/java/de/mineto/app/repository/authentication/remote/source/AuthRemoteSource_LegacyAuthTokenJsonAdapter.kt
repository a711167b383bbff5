/*
 * Converts LegacyAuthToken to and from a JSON object keyed access_token, refresh_token and
 * expires_in. fromJson collects each field into a nullable local while scanning keys. It builds
 * the token only after endObject, and throws if any of the three is absent. A JSON null in any
 * field throws at once. toJson writes the three keys in a fixed order and rejects a null token.
 */
package de.mineto.app.repository.authentication.remote.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import de.mineto.app.repository.authentication.remote.source.AuthRemoteSource.LegacyAuthToken

internal class AuthRemoteSource_LegacyAuthTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegacyAuthToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token",
      "refresh_token", "expires_in")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "expiresIn")

  @kotlin.Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): LegacyAuthToken? {
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields the position in options: 0 for access_token, 1 for refresh_token and 2
      // for expires_in. Any other key gives -1, and its name and value are then skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Skip unknown properties
          reader.skipName()
          reader.skipValue()
        }
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "access_token", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
            "refresh_token", reader)
        2 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expires_in",
            reader)
      }
    }
    reader.endObject()
    // Arguments are checked in order, so when several keys are missing the error names
    // access_token first.
    return LegacyAuthToken(
        accessToken =
        accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
        refreshToken =
        refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LegacyAuthToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("expires_in")
    longAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }

  /**
   * Capacity 54 equals the result's length: 21 for GeneratedJsonAdapter(, 32 for
   * AuthRemoteSource.LegacyAuthToken and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AuthRemoteSource.LegacyAuthToken").append(')')
    }
}

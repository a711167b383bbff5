/*
 * Converts LegacyAuthTokenResponse to and from a JSON object with the single key token. Its value
 * is handed to the adapter Moshi provides for LegacyAuthToken. Other keys are skipped. A missing
 * or null token makes fromJson throw, and toJson rejects a null response.
 */
package de.mineto.app.repository.authentication.remote.source

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import de.mineto.app.repository.authentication.remote.source.AuthRemoteSource.LegacyAuthToken
import de.mineto.app.repository.authentication.remote.source.AuthRemoteSource.LegacyAuthTokenResponse

internal class AuthRemoteSource_LegacyAuthTokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegacyAuthTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  /**
   * This adapter is requested from Moshi rather than built here, so the nested object goes through
   * whatever LegacyAuthToken adapter that Moshi instance resolves.
   */
  private val legacyAuthTokenAdapter: JsonAdapter<LegacyAuthToken> =
      moshi.adapter(LegacyAuthToken::class.java, emptySet(), "token")

  @kotlin.Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): LegacyAuthTokenResponse? {
    var authToken: LegacyAuthToken? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skip unknown properties
          reader.skipName()
          reader.skipValue()
        }
        0 -> authToken = legacyAuthTokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
            "token", reader)
      }
    }
    // The missing-token check runs only after the whole object is consumed, so an absent token is
    // reported with the reader past the closing brace.
    reader.endObject()
    return LegacyAuthTokenResponse(
        token = authToken ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LegacyAuthTokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    legacyAuthTokenAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  /**
   * Capacity 62 is 21 for the prefix, 40 for AuthRemoteSource.LegacyAuthTokenResponse and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AuthRemoteSource.LegacyAuthTokenResponse").append(')'
          )
    }
}

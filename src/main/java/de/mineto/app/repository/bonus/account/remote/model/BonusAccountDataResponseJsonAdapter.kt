/*
 * Reads and writes the BonusAccountDataResponse envelope with Moshi by walking the JSON object key
 * by key and handing each value to an adapter for that field's type. The three child adapters are
 * obtained once from the Moshi instance in the constructor and reused for every call. fromJson
 * collects values into local variables and builds the response only after the closing brace, so
 * key order in the input does not matter. toJson emits the keys in the fixed order data, errors,
 * extensions.
 */
package de.mineto.app.repository.bonus.account.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.data.common.DefaultExtensions
import de.mineto.app.remote.response.RemoteGatewayError

class BonusAccountDataResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BonusAccountDataResponse>() {
  /**
   * Index order here matches the when branches in fromJson: 0 is data, 1 is errors, 2 is
   * extensions, and any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors", "extensions")

  private val nullableDataAdapter: JsonAdapter<BonusAccountDataResponse.Data?> =
      moshi.adapter(BonusAccountDataResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
      emptySet(), "errors")

  private val nullableDefaultExtensionsAdapter: JsonAdapter<DefaultExtensions?> =
      moshi.adapter(DefaultExtensions::class.java, emptySet(), "extensions")

  /**
   * Capacity 46 is the exact length of the result: 21 for the prefix, 24 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BonusAccountDataResponse").append(')') }

  override fun fromJson(reader: JsonReader): BonusAccountDataResponse {
    var data: BonusAccountDataResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null
    var extensions: DefaultExtensions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins; a key that
        // never appears leaves its local null.
        0 -> data = nullableDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        2 -> extensions = nullableDefaultExtensionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BonusAccountDataResponse(
        data = data,
        errors = errors,
        extensions = extensions
    )
  }

  override fun toJson(writer: JsonWriter, value_: BonusAccountDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // The name is always written, but for a null field Moshi's writer drops the pair unless
    // serializeNulls is enabled on it.
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
    writer.name("extensions")
    nullableDefaultExtensionsAdapter.toJson(writer, value_.extensions)
    writer.endObject()
  }
}

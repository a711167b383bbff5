/*
 * Reads and writes RemoteProductQueryResponse, an envelope whose data part and errors part are
 * both optional. Each key is decoded by its own Moshi adapter and unknown keys are skipped. The
 * object is built only after the closing brace.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteProductQueryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteProductQueryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  /**
   * Declared nullable, so a JSON null or an absent data key leaves data null instead of throwing.
   */
  private val nullableDataAdapter: JsonAdapter<RemoteProductQueryResponse.Data?> =
      moshi.adapter(RemoteProductQueryResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
      emptySet(), "errors")

  /**
   * 48 is the result's exact length: 21 prefix characters, 26 for the type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteProductQueryResponse {
    var data: RemoteProductQueryResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            data = nullableDataAdapter.fromJson(reader)
            
        }
        1 -> {
            errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
            
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No key is required here: an empty object {} yields a response whose data and errors are both
    // null.
    return RemoteProductQueryResponse(
        data = data,
        errors = errors
    )
  }

  /**
   * writer.name is called for both keys whatever their values are.
   */
  override fun toJson(writer: JsonWriter, value: RemoteProductQueryResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}

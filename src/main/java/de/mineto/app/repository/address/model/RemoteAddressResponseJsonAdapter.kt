/*
 * Converts RemoteAddressResponse to and from a JSON object with the keys data and errors, handing
 * each value to a nested adapter fetched from the given Moshi instance at construction. Reading
 * fills local variables key by key and builds the response only after the object ends; writing
 * emits both keys in fixed order.
 */
package de.mineto.app.repository.address.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class RemoteAddressResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteAddressResponse>() {
  /**
   * The indices match the selectName branches below: 0 for data, 1 for errors.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableDataAdapter: JsonAdapter<RemoteAddressResponse.Data?> =
      moshi.adapter(RemoteAddressResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter:
      JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          RemoteGatewayError::class.java), emptySet(), "errors")

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("RemoteAddressResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteAddressResponse {
    reader.beginObject()

    var data: RemoteAddressResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null

    // A key missing from the input leaves its variable null, and a repeated key keeps its last
    // value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped first, then its whole value, including any nested objects.
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    return RemoteAddressResponse(data = data, errors = errors)
  }

  override fun toJson(writer: JsonWriter, value_: RemoteAddressResponse?) {
    if (value_ == null) {
      // Only a non-null response can be written; wrapping with nullSafe makes a null response come
      // out as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)

    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)

    writer.endObject()
  }
}

/*
 * Converts GetPrivoZoResponse to and from JSON and passes the data object and the error list to
 * adapters fetched from Moshi. Both fields are optional: a missing name and an explicit null both
 * leave the field null. An empty object therefore decodes to a response with neither data nor
 * errors, and no check here requires at least one of them.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class GetPrivoZoResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetPrivoZoResponse>() {
  /**
   * Index 0 selects data and index 1 selects errors in the fromJson branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableDataAdapter: JsonAdapter<GetPrivoZoResponse.Data?> =
      moshi.adapter(GetPrivoZoResponse.Data::class.java, emptySet(), "data")

  /**
   * Types.newParameterizedType keeps the element type, so each list entry is decoded as
   * RemoteGatewayError instead of a plain map.
   */
  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
      emptySet(), "errors")

  override fun toString(): String = "GeneratedJsonAdapter(${"GetPrivoZoResponse"})"

  override fun fromJson(reader: JsonReader): GetPrivoZoResponse {
    var data: GetPrivoZoResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There is no missing-property check here, because both constructor parameters accept null.
    return GetPrivoZoResponse(data = data, errors = errors)
  }

  override fun toJson(writer: JsonWriter, value_: GetPrivoZoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Null fields are still passed to the nullable adapters; whether a null name appears in the
    // output depends on the writer's serializeNulls setting.
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}

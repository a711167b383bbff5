/*
 * Reads and writes the subscription reply envelope by looping over the object's keys and handing
 * each known value to a child adapter fetched once from Moshi in the constructor. Values land in
 * local variables that default to null, and the response is built only after the object closes, so
 * key order and missing keys are tolerated at this level. An "extensions" key, if present, falls
 * into the unknown branch and is skipped.
 */
package de.mineto.app.repository.bonus.account.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class SubscribeToBonusProgramResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscribeToBonusProgramResponse>() {
  /**
   * Index 0 maps to data and 1 to errors in fromJson; keys outside this list return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableDataAdapter: JsonAdapter<SubscribeToBonusProgramResponse.Data?> =
      moshi.adapter(SubscribeToBonusProgramResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
      emptySet(), "errors")

  /**
   * Capacity 53 is the exact length: 21 for the prefix, 31 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SubscribeToBonusProgramResponse").append(')') }

  override fun fromJson(reader: JsonReader): SubscribeToBonusProgramResponse {
    var data: SubscribeToBonusProgramResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent key leaves data null; any rule about the nested account is enforced by the
        // Data adapter, not here.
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
    return SubscribeToBonusProgramResponse(
        data = data,
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscribeToBonusProgramResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Keys are written in the fixed order data then errors, whatever order they had when read.
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}

/*
 * Converts RemoteVouchersResponse to and from a JSON object with the keys data and errors. Each
 * value goes to its own Moshi adapter, built once in the constructor: one for RemoteVouchersData
 * and one for a List of RemoteGatewayError.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteVouchersResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteVouchersResponse>() {
  /**
   * Order matters here: selectName returns 0 for data and 1 for errors, which must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableRemoteVouchersDataAdapter: JsonAdapter<RemoteVouchersData?> =
      moshi.adapter<RemoteVouchersData?>(RemoteVouchersData::class.java, emptySet(), "data")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi resolves the element
   * type, RemoteGatewayError, instead of a raw List.
   */
  private val nullableListOfRemoteGatewayErrorAdapter:
      JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter<List<RemoteGatewayError>?>(Types.newParameterizedType(List::class.java,
      RemoteGatewayError::class.java), emptySet(), "errors")

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteVouchersResponse"})"

  override fun fromJson(reader: JsonReader): RemoteVouchersResponse {
    // Both fields begin as null, so a reply that carries only errors, such as {"errors":[...]},
    // yields data = null together with a parsed list.
    var data: RemoteVouchersData? = null
    var errors: List<RemoteGatewayError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableRemoteVouchersDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key of the same
          // object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteVouchersResponse(
        data = data,
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteVouchersResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableRemoteVouchersDataAdapter.toJson(writer, value.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}

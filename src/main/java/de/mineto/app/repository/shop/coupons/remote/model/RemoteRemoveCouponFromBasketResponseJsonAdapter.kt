/*
 * Reads and writes RemoteRemoveCouponFromBasketResponse as a JSON object with Moshi, handing each
 * field to an adapter built once from the Moshi instance. Reading loops over the object's keys,
 * fills the local data and errors holders, then builds the response. Both fields are nullable, so
 * no key is required. Writing emits both keys in a fixed order.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteRemoveCouponFromBasketResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteRemoveCouponFromBasketResponse>() {
  /**
   * The key order sets the indices that selectName returns, so index 0 is data and 1 is errors in
   * the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableRemoteRemoveCouponFromBasketDataAdapter: JsonAdapter<RemoteRemoveCouponFromBasketData?> =
      moshi.adapter<RemoteRemoveCouponFromBasketData?>(RemoteRemoveCouponFromBasketData::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter<List<RemoteGatewayError>?>(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(),
      "errors")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteRemoveCouponFromBasketResponse" + ")"

  override fun fromJson(reader: JsonReader): RemoteRemoveCouponFromBasketResponse {
    reader.beginObject()
    var data: RemoteRemoveCouponFromBasketData? = null
    var errors: List<RemoteGatewayError>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A missing key or a JSON null leaves data null; a repeated key keeps the last value read.
        0 -> data = nullableRemoteRemoveCouponFromBasketDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return RemoteRemoveCouponFromBasketResponse(
        data = data,
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteRemoveCouponFromBasketResponse?) {
    // A null response cannot be written as an object here, so callers must wrap the adapter with
    // nullSafe to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableRemoteRemoveCouponFromBasketDataAdapter.toJson(writer, value_.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
